/*
 * Forwards each nullable Boolean as the welcome data's muted flag, if the welcome data exists.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper

class VolumeMutedSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        helper.botViewContainerView?.welcomeData?.setVolumeMuted(p1 as Boolean?)
    }
}

/*
 * Forwards each nullable Boolean to the welcome data's picture-in-picture mode.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper

class PipModeSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        helper.botViewContainerView?.welcomeData?.setPlayerPIPMode(p1 as Boolean?)
    }
}

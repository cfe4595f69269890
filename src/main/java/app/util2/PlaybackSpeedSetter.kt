/*
 * Forwards each speed to the welcome data; a null value becomes 1f.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper

class PlaybackSpeedSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        helper.botViewContainerView?.welcomeData?.setPlaybackSpeed(p1 as Float? ?: 1f)
    }
}

/*
 * Hands the player, possibly null, to the welcome data and then scrolls the welcome data to its
 * end.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import com.google.android.exoplayer2.Player

class PlayerSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        helper.botViewContainerView?.welcomeData?.setPlayer(p1 as Player?)
        helper.scrollWelcomeDataToEnd()
    }
}

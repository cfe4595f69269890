/*
 * Observer callback that attaches the observed Player to the player view; null detaches the
 * current player.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import com.google.android.exoplayer2.Player

internal class PlayerViewBinder(private val activity: ExoPlayerActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        activity.binding.playerView.player = value as Player?
    }
}

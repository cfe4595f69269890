/*
 * Observer callback that sets the playback speed menu to the observed speed, using 1f when null,
 * together with the given listener. It does nothing when there is no menu.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.ExoPlayerActivity

internal class PlaybackSpeedSelector(
    private val activity: ExoPlayerActivity,
    private val listener: PlayerPlaybackSpeedCallback
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        activity.playbackSpeedMenu?.setSpeedAndListener(value as Float? ?: 1f, listener)
    }
}

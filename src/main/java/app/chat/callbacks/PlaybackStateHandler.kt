/*
 * Observer callback that tries picture-in-picture for any non-null Boolean, whether true or false;
 * null does nothing.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.ExoPlayerActivity

internal class PlaybackStateHandler(private val activity: ExoPlayerActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { ExoPlayerActivity.enterPictureInPictureIfSupported(activity) }
    }
}

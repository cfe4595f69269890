/*
 * Factory lambda that returns the activity-scoped VideoPlayerViewModel. ViewModelProvider caches
 * it per activity, so repeated calls and configuration changes get the same instance.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.VideoPlayerViewModel

internal class PlayerViewModelProvider(private val activity: ExoPlayerActivity) : () -> VideoPlayerViewModel {
    override fun invoke(): VideoPlayerViewModel = ViewModelProvider(activity).get(VideoPlayerViewModel::class.java)
}

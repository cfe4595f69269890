/*
 * Sets up the embedded YouTube player once it is ready. It installs the default UI controller with
 * the menu hidden and a fullscreen button shown, loads the given video, and hides the activity's
 * divider. Each fullscreen tap reads the activity's isFullscreen flag, and only that flag decides
 * whether the tap hides the system bars and toolbar or shows them again. The flag is then flipped,
 * so the next tap goes the other way.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.YouTubePlayerActivity
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class YouTubePlayerListener(
    private val activity: YouTubePlayerActivity,
    private val videoId: String
) : AbstractYouTubePlayerListener() {

    companion object {

        private fun toggleFullscreen(activity: YouTubePlayerActivity, view: View) {
            if (!activity.isFullscreen) {
                activity.hideSystemBars()
                activity.binding.toolbar.visibility = View.GONE
                activity.isFullscreen = true
            } else {
                activity.unhideSystemBars()
                activity.binding.toolbar.visibility = View.VISIBLE
                activity.isFullscreen = false
            }
        }
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        val youTubePlayerView = activity.binding.youTubePlayer

        val defaultPlayerUiController = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
        defaultPlayerUiController.showMenuButton(false)
        defaultPlayerUiController.showFullscreenButton(true)
        defaultPlayerUiController.setFullScreenButtonClickListener {
           toggleFullscreen(activity, it)
        }

        youTubePlayerView.setCustomPlayerUi(defaultPlayerUiController.rootView)
        // The start time of 0f plays the video from its beginning.
        youTubePlayer.loadVideo(videoId, 0f)

        activity.binding.divider.visibility = View.GONE
    }
}

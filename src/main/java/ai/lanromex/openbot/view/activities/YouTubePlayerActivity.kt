/*
 * Plays one YouTube video taken from intent extras under a toolbar that shows the video's title
 * and subtitle. If the intent has no video id, the activity shows a toast and finishes. Otherwise
 * the player view is tied to the activity lifecycle and initialized with a listener and options.
 * In landscape the system bars and the toolbar are hidden and isFullscreen is set. Back navigation
 * in landscape returns to portrait instead of leaving.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import app.binding.VideoToolbarBinding
import app.chat.callbacks.BaseChatActivity
import app.chat.callbacks.YouTubePlayerListener
import app.util2.showToast
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

class YouTubePlayerActivity : BaseChatActivity() {

    lateinit var binding: VideoToolbarBinding
    var isFullscreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layout = layoutInflater.inflate(R.layout.activity_youtube_player, null, false) as LinearLayout
        binding = VideoToolbarBinding.bind(layout)

        setContentView(layout)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true) // show back button
            setHomeAsUpIndicator(R.drawable.ic_arrow_left_white)
            // Missing title or subtitle extras leave an empty string instead of null.
            title = intent.getStringExtra("YouTubePlayer_Video_Title") ?: ""
            subtitle = intent.getStringExtra("YouTubePlayer_Video_Subtitle") ?: ""
        }

        // Only the video id decides whether the player is set up. Title and subtitle are optional.
        intent.getStringExtra("YouTubePlayer_Video_Id")?.let { videoId ->
            // Initialize YouTubePlayer View
            lifecycle.addObserver(binding.youTubePlayer)

            val listener = YouTubePlayerListener(this, videoId)

            // controls(0) turns off the player's own on-screen controls.
            val options = IFramePlayerOptions.Builder()
                .controls(0)
                .build()

            binding.youTubePlayer.initialize(listener, options)
        } ?: run {
            // With no id there is nothing to play, so the user is told and the activity closes.
            showToast(this, getString(R.string.failed_to_open_link))
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        navigateBack()
        return super.onSupportNavigateUp()
    }

    /**
     * In landscape the first back press only rotates to portrait. A second press then leaves
     * normally.
     */
    override fun onNavigateBack() {
        if (isLandscapeOrientation())
            setPortraitOrientation()
        else
            super.onNavigateBack()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Orientations other than landscape and portrait leave the bars, toolbar and flag
        // unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                hideSystemBars()
                binding.toolbar.visibility = View.GONE
                isFullscreen = true
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                unhideSystemBars()
                binding.toolbar.visibility = View.VISIBLE
                isFullscreen = false
            }
        }
    }
}

/*
 * Feeds ExoPlayer events back into a VideoPlayerViewModel: playing state is posted to its
 * LiveData, and video dimensions are stored in its fields.
 */
package app.chat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize

class PlayerEventListener(val viewModel: VideoPlayerViewModel) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        // At the end of playback the saved start point becomes zero and paused, so a player later
        // rebuilt from these fields restarts from the beginning without autoplay.
        if (state == Player.STATE_ENDED) {
            viewModel.position = 0
            viewModel.playWhenReady = false
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        viewModel.isPlayingState.postValue(isPlaying)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        viewModel.videoWidth = videoSize.width
        viewModel.videoHeight = videoSize.height
    }
}

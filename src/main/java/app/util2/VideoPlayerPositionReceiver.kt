package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Takes over the position and speed of the full screen player when it leaves picture-in-picture
class VideoPlayerPositionReceiver(private val helper: BotViewHelper) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent leaves the stored position and speed unchanged.
        intent ?: return
        // Missing extras fall back to the start (position 0) and to normal speed 1.0.
        helper.playerViewModel.position = intent.getLongExtra("ExoPlayer_Current_Position_Subtitle", 0)
        helper.playerViewModel.playbackSpeed = intent.getFloatExtra("ExoPlayer_Playback_Speed", 1.0f)
        // the inline player resumes there
        helper.playerViewModel.player?.seekTo(helper.playerViewModel.position)
        // The speed is set after the seek, and always from the stored value, even when there is no
        // player to seek.
        helper.playerViewModel.setPlaybackSpeed(helper.playerViewModel.playbackSpeed)
    }
}

package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Passes the full screen player's picture-in-picture mode to the welcome video's view model
class VideoPlayerPipReceiver(private val helper: BotViewHelper) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra counts as not in picture-in-picture.
        val isInPictureInPictureMode = intent?.getBooleanExtra("ExoPlayer_Is_In_Picture_In_Picture_Mode", false) ?: false
        // postValue works from any thread; if several values arrive before the main thread runs,
        // observers get only the last.
        helper.playerViewModel.pipModeState.postValue(isInPictureInPictureMode)
    }
}

package ai.lanromex.openbot.model.utils.helpers

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import ai.lanromex.openbot.view.customviews.BotContainerView
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.chat.OpenBotViewModel
import app.chat.LoadBotAction
import app.chat.VideoPlayerViewModel
import app.chat.callbacks.PermissionResponseListener
import app.chat.callbacks.PermissionResult
import app.util2.ErrorViewSetter
import app.util2.DimensionsSetter
import app.util2.ImageSetter
import app.util2.LoadingStateSetter
import app.util2.MediaSourceSetter
import app.util2.ObserverFunctionAdapter
import app.util2.OpenBotViewModelProvider
import app.util2.PipModeSetter
import app.util2.PlaybackSpeedSetter
import app.util2.PlayerSetter
import app.util2.PlayerViewModelProvider
import app.util2.VideoPlayerPipReceiver
import app.util2.VideoPlayerPositionReceiver
import app.util2.VolumeMutedSetter
import app.util2.WelcomeDataRenderer
import kotlinx.coroutines.launch

/**
 * Uses registerForActivityResult while being constructed, so it must be created before the
 * activity reaches STARTED, or registration throws.
 */
class BotViewHelper(activity: FragmentActivity, @JvmField val botViewContainerView: BotContainerView?) :
    PermissionResponseListener, DefaultLifecycleObserver {

    companion object {
        /**
         * 999 is the chat window result code that triggers a reload. 1001 is the only request code
         * onPermissionResponse acts on.
         */
        const val RESULT_SESSION_UPDATE_REQUESTED = 999
        const val RESULT_BOT_CONFIG_UPDATED = 1000
        const val REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 1001
    }

    // ViewModels associated to BotView
    val openBotViewModel: OpenBotViewModel by lazy(OpenBotViewModelProvider(activity))
    val playerViewModel: VideoPlayerViewModel by lazy(PlayerViewModelProvider(activity))

    // Handles the result of the chat window
    private val chatResult = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result != null) {
            // Refresh UI views
            openBotViewModel.welcomeItemsData.postValue(openBotViewModel.welcomeItemsData.value)

            // Store the chat window config returned by the chat window
            result.data?.getParcelableExtra<IBotChatWindowConfig>(IBotChatWindowConfig.UNIQUE_NAME)?.also { changedChatWindowConfig ->
                openBotViewModel.chatWindowConfig = changedChatWindowConfig
            }
            // If the result code was "Request New Session", the OpenBotViewModel will make a request for a new session.
            if (result.resultCode == RESULT_SESSION_UPDATE_REQUESTED) {
                // Launched in the view model's scope, so the reload is not tied to this helper's
                // lifetime.
                openBotViewModel.viewModelScope.launch { LoadBotAction(openBotViewModel)() }
            }
        }
    }

    // Handles the result of the full screen player
    private val exoPlayerResult =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data = result.data
            // Retrieve the ExoPlayer specific data from the Intent and modify the corresponding internal Variables
            val videoUrl = data?.getStringExtra("ExoPlayer_Video_Url")
            // Only an OK result that carries both data and a URL changes the inline player. A
            // cancelled return leaves its state untouched.
            if (Activity.RESULT_OK == result.resultCode && data != null && videoUrl != null) {
                // Missing extras fall back to position 0, paused and speed 1.0.
                val currentPosition =
                    data.getLongExtra("ExoPlayer_Current_Position_Subtitle", 0)
                val playWhenReady =
                    data.getBooleanExtra("ExoPlayer_Play_When_Ready_Subtitle", false)
                val playbackSpeed =
                    data.getFloatExtra("ExoPlayer_Playback_Speed", 1.0f)

                // Stored in the view model first, so the values apply even when no player exists
                // yet.
                playerViewModel.position = currentPosition
                playerViewModel.playWhenReady = playWhenReady
                playerViewModel.sourceUrl = videoUrl
                playerViewModel.playbackSpeed = playbackSpeed
                // The inline player resumes where the full screen player stopped
                playerViewModel.player?.apply { seekTo(currentPosition); this.playWhenReady = playWhenReady }
                playerViewModel.setPlaybackSpeed(playbackSpeed)

                // Make scrollview scroll to bottom
                scrollWelcomeDataToEnd()
            }
        }

    /**
     * Both receivers hold this helper and stay registered until onDestroy unregisters them.
     */
    private val videoPlayerPIPBroadcastReceiver = VideoPlayerPipReceiver(this)
    private val videoPlayerPositionBroadcastReceiver = VideoPlayerPositionReceiver(this)

    /**
     * Adding playerViewModel as an observer forces its lazy creation before any observer below
     * uses it.
     */
    init {
        // Adding the VideoPlayerViewModel to the Lifecycle observers
        activity.lifecycle.addObserver(playerViewModel)
        activity.lifecycle.addObserver(this)

        setObservers(activity)
        setClickListeners(activity)
        setBroadcastReceivers(activity)
    }

    /**
     * The receivers match only these exact action strings. Renaming one on either side silently
     * stops delivery.
     */
    private fun setBroadcastReceivers(activity: FragmentActivity) {
        // Register receivers for the picture-in-picture and position events of the full screen player
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(
                videoPlayerPIPBroadcastReceiver,
                IntentFilter("ExoPlayer_PIP_Broadcast_Event")
            )

        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(
                videoPlayerPositionBroadcastReceiver,
                IntentFilter("ExoPlayer_Position_Broadcast_Event")
            )

    }

    private fun setClickListeners(activity: FragmentActivity) {
        // Open chat on image tap
        botViewContainerView?.botView?.setImageClickListener {
            // Nothing opens while chatWindowConfig is null.
            openBotViewModel.chatWindowConfig?.also {
                val intent = Intent(activity, BotChatActivity::class.java)
                intent.putExtra(IBotChatWindowConfig.UNIQUE_NAME, it)
                val translationExtras = Bundle()
                // Each translation pair becomes a top-level string extra. A null map adds none.
                openBotViewModel.translations?.keys?.forEach { key ->
                    translationExtras.putString(key, openBotViewModel.translations?.get(key))
                }
                intent.putExtras(translationExtras)
                chatResult.launch(intent)
            }
        }

        // Scroll to bottom on image long tap
        botViewContainerView?.botView?.setImageLongClickListener {
            // The long tap is consumed only when welcome items exist. Otherwise false lets default
            // long-press handling run.
            var consumed = false
            openBotViewModel.welcomeItemsLive.value?.also {
                if (it.isNotEmpty()) {
                    botViewContainerView?.welcomeData?.visibility = View.VISIBLE
                    scrollWelcomeDataToEnd()
                    consumed = true
                }
            }
            consumed
        }

        // Retry to load the bot if user taps on retry when there was an error
        botViewContainerView?.botView?.setErrorRetryClickListener {
            openBotViewModel.loadBot()
        }

    }

    private fun setObservers(activity: FragmentActivity) {

        // Show the progress bar while the bot is loading
        openBotViewModel.loadingLive.observe(activity, ObserverFunctionAdapter(LoadingStateSetter(this)))

        // Update the chat button image with the connection state
        openBotViewModel.logoLive.observe(activity, ObserverFunctionAdapter(ImageSetter(this)))

        // Show or hide the error view
        openBotViewModel.errorLive.observe(activity, ObserverFunctionAdapter(ErrorViewSetter(this)))

        // Updates the content of the WelcomeData view
        openBotViewModel.welcomeItemsLive.observe(activity, ObserverFunctionAdapter(WelcomeDataRenderer(this, activity)))

        // Listen for a change in the video source of the VideoPlayerView's ExoPlayer and update accordingly
        openBotViewModel.videoUrlLive.observe(activity, ObserverFunctionAdapter(MediaSourceSetter(this)))

        // Observe changes in the player state
        playerViewModel.playerLiveData.observe(activity, ObserverFunctionAdapter(PlayerSetter(this)))

        // Observe changes in the mute state
        playerViewModel.muteLiveData.observe(activity, ObserverFunctionAdapter(VolumeMutedSetter(this)))

        // Observe changes in the playback speed state
        playerViewModel.playbackSpeedLiveData.observe(activity, ObserverFunctionAdapter(PlaybackSpeedSetter(this)))

        // Observe Picture in Picture mode
        playerViewModel.pipModeLiveData.observe(activity, ObserverFunctionAdapter(PipModeSetter(this)))

        // Adjust the view sizes according to the content sizes
        openBotViewModel.dimensionsLive.observe(activity, ObserverFunctionAdapter(DimensionsSetter(this)))
    }

    fun openFullScreenPlayer(activity: FragmentActivity, playInPIP: Boolean) {
        val videoUrl = playerViewModel.sourceUrl
        // With no source URL the full screen player is not opened.
        videoUrl?.also {
            val playerSize = botViewContainerView?.welcomeData?.playerSize
            // Start a full screen ExoPlayer at the current position of the ExoPlayer. Also specifies whether
            // the video should play when it is loaded, and the video URL to play
            val position: Long
            // At the end, both the stored and the passed position reset to 0, so playback restarts
            // from the beginning.
            if (playerViewModel.isAtEnd()) {
                playerViewModel.position = 0
                position = 0
            } else {
                // The position is rewound one second for continuity, e.g. 5300 ms becomes 4300 ms.
                // Anything at or under 1000 ms becomes 0.
                val currentPosition = playerViewModel.player?.contentPosition ?: 0
                // Move the position 1000 milliseconds back
                position = if (currentPosition > 1000) {
                    currentPosition - 1000
                } else 0
            }
            // Without a player this is false, so full screen opens paused.
            val playWhenReady = playerViewModel.player?.isPlaying ?: false
            val playbackSpeed = playerViewModel.playbackSpeed
            // The PiP size prefers the video's own dimensions, then the inline player view size,
            // else 0.
            val pipWidth = if (playerViewModel.videoWidth > 0) playerViewModel.videoWidth else playerSize?.width ?: 0
            val pipHeight = if (playerViewModel.videoHeight > 0) playerViewModel.videoHeight else playerSize?.height ?: 0
            val isPlaying = playerViewModel.player?.isPlaying

            val intent = Intent(activity, ExoPlayerActivity::class.java)
            intent.putExtra("ExoPlayer_Current_Position_Subtitle", position)
            intent.putExtra("ExoPlayer_Play_When_Ready_Subtitle", playWhenReady)
            intent.putExtra("ExoPlayer_Video_Url", videoUrl)
            intent.putExtra("ExoPlayer_Playback_Speed", playbackSpeed)
            intent.putExtra("ExoPlayer_Play_In_Picture_In_Picture_Mode", playInPIP)
            intent.putExtra("ExoPlayer_Picture_In_Picture_Width", pipWidth)
            intent.putExtra("ExoPlayer_Picture_In_Picture_Height", pipHeight)
            intent.putExtra("ExoPlayer_Picture_In_Picture_Is_Playing", isPlaying)
            intent.putExtra("ExoPlayer_Picture_In_Picture_Broadcast_Needed", true)
            // Paused so the inline and full screen players never play at once.
            playerViewModel.player?.pause() // pause before opening the full screen player
            exoPlayerResult.launch(intent)
        }
    }

    // Make scrollview scroll to bottom
    fun scrollWelcomeDataToEnd() {
        // The 600 ms delay gives newly added content time to lay out before scrolling to its real
        // bottom.
        botViewContainerView?.welcomeDataContainer?.postDelayed({
            botViewContainerView?.welcomeDataContainer?.fullScroll(View.FOCUS_DOWN)
        }, 600L)
    }

    /**
     * botId and translations must be set before loadBot reads them.
     */
    fun init(botId: String, extras: Map<String, String>? = null) {
        openBotViewModel.botId = botId
        openBotViewModel.translations = extras
        openBotViewModel.loadBot()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // Scroll to the end of the WelcomeData scrollview to show most recent message
        scrollWelcomeDataToEnd()
    }

    /**
     * Unregisters only when the owner is a FragmentActivity. Failures are ignored so teardown
     * continues.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (owner is FragmentActivity) {
            try {
                LocalBroadcastManager.getInstance(owner)
                    .unregisterReceiver(videoPlayerPIPBroadcastReceiver)
                LocalBroadcastManager.getInstance(owner)
                    .unregisterReceiver(videoPlayerPositionBroadcastReceiver)
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Retries the download only when request 1001 was granted. Other codes and denials do nothing.
     */
    override fun onPermissionResponse(requestCode: Int, readExternalStoragePermission: PermissionResult) {
        // When returning from requesting External Storage permission, and it was granted, attempt again to download the video
        if (readExternalStoragePermission == PermissionResult.GRANTED && requestCode == REQUEST_READ_EXTERNAL_STORAGE_PERMISSION) {
            playerViewModel.downloadVideo()
        }
    }
}

/*
 * Plays a video whose URL arrives in the launching intent, using the player held by a
 * VideoPlayerViewModel, and adds a toolbar, mute, full-screen, speed and picture-in-picture
 * controls. handleIntent copies the intent extras into the view model, prepares the player and
 * re-attaches the LiveData observers. On back navigation the current position, play state, URL and
 * speed go back to the caller as the activity result. Picture-in-picture windows carry play/pause
 * RemoteActions whose PendingIntents send the broadcasts that the two receivers registered in
 * onCreate listen for; those receivers are unregistered in onDestroy. When the intent asks for it,
 * picture-in-picture state and playback position are also sent as local broadcasts. isFullScreen
 * and isInPictureInPictureMode are shared by the orientation, full-screen and picture-in-picture
 * paths, and together they decide whether the toolbar shows.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.customviews.PlaybackSpeedMenu
import ai.lanromex.openbot.view.customviews.PlayerMoreMenuView
import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.binding.PlayerToolbarBinding
import app.chat.VideoPlayerViewModel
import app.chat.callbacks.BaseChatActivity
import app.chat.callbacks.ControlsVisibilityToggler
import app.chat.callbacks.FunctionObserverAdapter
import app.chat.callbacks.PausePlaybackReceiver
import app.chat.callbacks.PermissionResult
import app.chat.callbacks.PlaybackSpeedSelector
import app.chat.callbacks.PlayerViewBinder
import app.chat.callbacks.PlayerViewModelProvider
import app.chat.callbacks.PlayerPlaybackSpeedCallback
import app.chat.callbacks.PlaybackStateHandler
import app.chat.callbacks.ResumePlaybackReceiver
import app.chat.callbacks.StoragePermissionCallback
import app.util2.showToast
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView

class ExoPlayerActivity : BaseChatActivity() {

    /**
     * Assigned in onCreate before anything reads it; earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PlayerToolbarBinding
    /**
     * Set by onConfigurationChanged, onFullScreenClick and updateForPictureInPictureMode;
     * onFullScreenClick reads it to pick which way to toggle.
     */
    private var isFullScreen = false
    private var fullScreenButton: ImageButton? = null
    var volumeHighButton: ImageButton? = null
    var volumeOffButton: ImageButton? = null
    var playbackSpeedMenu: PlaybackSpeedMenu? = null
    /**
     * The view model is built on first access; viewModel returns this Lazy itself, so every use
     * goes through .value.
     */
    @JvmField val playerViewModelLazy: Lazy<VideoPlayerViewModel> = lazy(PlayerViewModelProvider(this))
    private val viewModel get() = playerViewModelLazy

    /**
     * Set to true by enterPictureInPicture before the system switches modes, then overwritten by
     * updateForPictureInPictureMode; it hides the toolbar and gates broadcastPlaybackPosition and
     * onStop's finish.
     */
    private var isInPictureInPictureMode = false
    /**
     * Fallback size from the intent, used only when the view model has no video size; 0 when the
     * extra is absent.
     */
    private var pictureInPictureWidth = 0
    private var pictureInPictureHeight = 0
    /**
     * When false, no local broadcasts about picture-in-picture state or position are sent.
     */
    private var pictureInPictureBroadcastNeeded = false
    /**
     * Registered in onCreate and unregistered in onDestroy, so they are live for the activity's
     * whole lifetime.
     */
    private val pauseReceiver = PausePlaybackReceiver(this)
    private val playReceiver = ResumePlaybackReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the binding by hand: it inflates without a parent, checks both required children
        // and throws naming the first missing ID.
        val binding = run {
            val rootView = layoutInflater.inflate(
                R.layout.activity_exo_player,
                null,
                false
            ) as LinearLayout

            val playerView = ViewBindings.findChildViewById<StyledPlayerView>(rootView, R.id.playerView)
            // The toolbar is looked up only once the player view is found, so missingId always
            // names the first absent view.
            val toolbar = if (playerView != null) ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar) else null
            val missingId = when {
                playerView == null -> R.id.playerView
                toolbar == null -> R.id.toolbar
                else -> null
            }

            if (missingId != null) {
                val resName = rootView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resName")
            }
            // Both assertions hold here because a null missingId means both views were found.
            PlayerToolbarBinding(rootView, playerView!!, toolbar!!)
        }
        setContentView(binding.root)
        this.binding = binding

        // Registering the view model as a lifecycle observer lets it react to this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel.value)
        // Runs after binding is assigned, because handleIntent calls setControlsVisibility, which
        // reads binding.toolbar.
        handleIntent(intent)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_left_white)
        // A missing title or subtitle extra shows as empty text, not as null.
        actionBar?.title = intent.getStringExtra("ExoPlayer_Video_Title") ?: ""
        actionBar?.subtitle = intent.getStringExtra("ExoPlayer_Video_Subtitle") ?: ""

        initVolumeButtons()
        initFullScreenButton()

        playbackSpeedMenu = findViewById(R.id.playbackSpeedMenu)
        val playbackSpeedCallback = PlayerPlaybackSpeedCallback(this)
        val playbackSpeedObserver = PlaybackSpeedSelector(this, playbackSpeedCallback)
        // Speed changes flow through PlaybackSpeedSelector into PlayerPlaybackSpeedCallback for as
        // long as this activity is started.
        viewModel.value.playbackSpeedLiveData.observe(
            this,
            FunctionObserverAdapter(playbackSpeedObserver)
        )
        // The more-menu view is optional; when present, it gets a callback for storage permission
        // handling.
        findViewById<PlayerMoreMenuView>(R.id.playerMoreMenu)?.let {
            val storagePermissionCallback = StoragePermissionCallback(this)
            it.setData(storagePermissionCallback)
        }

        // From API 33, a dynamically registered receiver must declare whether it is exported, and
        // these two are registered as exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                pauseReceiver,
                IntentFilter("ExoPlayer_Pause_Update_From_Pip_Broadcast_Event"),
                RECEIVER_EXPORTED
            )
            registerReceiver(
                playReceiver,
                IntentFilter("ExoPlayer_Play_Update_From_Pip_Broadcast_Event"),
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(pauseReceiver, IntentFilter("ExoPlayer_Pause_Update_From_Pip_Broadcast_Event"))
            registerReceiver(playReceiver, IntentFilter("ExoPlayer_Play_Update_From_Pip_Broadcast_Event"))
        }

    }

    /**
     * The order matters: the position is broadcast while the old picture-in-picture flag still
     * holds, then picture-in-picture UI state is reset, and only then is the new video loaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        broadcastPlaybackPosition()
        updateForPictureInPictureMode(false)
        handleIntent(intent)
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        updateForPictureInPictureMode(isInPictureInPictureMode)
    }

    override fun onSupportNavigateUp(): Boolean {
        navigateBack()
        return super.onSupportNavigateUp()
    }

    /**
     * In landscape, back only rotates to portrait and stays on this screen; in portrait it builds
     * the result and leaves.
     */
    override fun onNavigateBack() {
        if (isLandscapeOrientation()) {
            setPortraitOrientation()
        } else {
            val currentPosition: Long
            with(viewModel.value) {
                // The returned position rewinds one second, clamped at zero: a contentPosition of
                // 5400 ms gives 4400 and one of 800 ms gives 0; at the end the result is 0 and the
                // view model position is reset too.
                currentPosition = if (isAtEnd()) {
                    position = 0
                    0
                } else {
                    player?.let {
                        val position = it.contentPosition
                        if (position > 1000) position - 1000 else 0
                    } ?: 0
                }
            }
            // No player means the caller is told not to resume playback.
            val playWhenReady = viewModel.value.player?.isPlaying ?: false
            val playbackSpeed = viewModel.value.playbackSpeed
            val videoUrl = viewModel.value.sourceUrl
            val intent = Intent().apply {
                putExtra("ExoPlayer_Current_Position_Subtitle", currentPosition)
                putExtra("ExoPlayer_Play_When_Ready_Subtitle", playWhenReady)
                putExtra("ExoPlayer_Video_Url", videoUrl)
                putExtra("ExoPlayer_Playback_Speed", playbackSpeed)
            }
            // The result is set and the player paused before super.onNavigateBack finishes the
            // navigation.
            setResult(Activity.RESULT_OK, intent)
            viewModel.value.player?.pause()
            super.onNavigateBack()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the system bars and toolbar and marks full screen, portrait undoes that,
        // and any other orientation leaves the state alone.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                hideSystemBars()
                setControlsVisibility(true)
                fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_exit)
                isFullScreen = true
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                unhideSystemBars()
                setControlsVisibility(false)
                fullScreenButton?.setImageResource(R.drawable.ic_fullscreen)
                isFullScreen = false
            }
            else -> {}
        }
    }

    override fun onStop() {
        super.onStop()
        // A stop while in picture-in-picture finishes the activity instead of leaving it in the
        // background; the position is broadcast first, while the flag is still true.
        broadcastPlaybackPosition()
        if (isInPictureInPictureMode) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering pairs with the registration in onCreate; a second registration of the same
        // receiver objects would need a matching unregister.
        unregisterReceiver(pauseReceiver)
        unregisterReceiver(playReceiver)
    }

    override fun onReadExternalStoragePermissionResponse(
        requestCode: Int,
        readExternalStoragePermission: PermissionResult
    ) {
        super.onReadExternalStoragePermissionResponse(requestCode, readExternalStoragePermission)
        // Only a granted permission with request code 5 starts the download; a denial or any other
        // code does nothing here.
        if (readExternalStoragePermission == PermissionResult.GRANTED) {
            when (requestCode) { 5 -> viewModel.value.downloadVideo() }
        }
    }

    private fun handleIntent(intent: Intent?) {
        // Without an intent or a URL extra, nothing changes, including the observers and
        // picture-in-picture settings.
        intent ?: return
        val videoUrl = intent.getStringExtra("ExoPlayer_Video_Url") ?: return

        viewModel.value.run {
            // Defaults apply when extras are missing: position 0, playWhenReady true and speed 1.
            position = intent.getLongExtra("ExoPlayer_Current_Position_Subtitle", 0)
            playWhenReady = intent.getBooleanExtra("ExoPlayer_Play_When_Ready_Subtitle", true)
            sourceUrl = videoUrl
            playbackSpeed = intent.getFloatExtra("ExoPlayer_Playback_Speed", 1f)
            // When the player already exists, it is given a new progressive source through the
            // view model's cache data source factory and is sought to window 0 at the stored
            // position; otherwise the values wait in the view model.
            player?.let { exoPlayer ->
                val mediaItem = MediaItem.fromUri(videoUrl)
                val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(mediaItem)
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.playWhenReady = playWhenReady
                exoPlayer.seekTo(0, position)
                exoPlayer.prepare()
            }
        }

        // Removing the old observers first keeps repeated calls from onNewIntent from attaching
        // duplicate observers.
        viewModel.value.playerLiveData.removeObservers(this)
        viewModel.value.playerLiveData.observe(
            this,
            FunctionObserverAdapter(PlayerViewBinder(this))
        )

        // A missing width or height becomes 0, which lets buildPictureInPictureParams fall back to
        // its default size.
        pictureInPictureWidth = intent.getIntExtra("ExoPlayer_Picture_In_Picture_Width", 0)
        pictureInPictureHeight = intent.getIntExtra("ExoPlayer_Picture_In_Picture_Height", 0)
        pictureInPictureBroadcastNeeded = intent.getBooleanExtra("ExoPlayer_Picture_In_Picture_Broadcast_Needed", false)
        // The caller can ask to start directly in picture-in-picture; otherwise the toolbar is
        // shown.
        if (intent.getBooleanExtra("ExoPlayer_Play_In_Picture_In_Picture_Mode", false)) {
            val isPlaying = intent.getBooleanExtra("ExoPlayer_Picture_In_Picture_Is_Playing", false)
            enterPictureInPicture(isPlaying)
        } else {
            setControlsVisibility(false)
        }

        viewModel.value.isPlayingLiveData.removeObservers(this)
        viewModel.value.isPlayingLiveData.observe(
            this,
            FunctionObserverAdapter(PlaybackStateHandler(this))
        )
    }

    // the toolbar is shown only when not hidden and not in picture-in-picture mode
    private fun setControlsVisibility(isHidden: Boolean) {
        // A true isHidden hides the toolbar; in picture-in-picture it is hidden whatever is
        // passed.
        binding.toolbar.visibility = if (!isHidden && !isInPictureInPictureMode) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initVolumeButtons() {
        volumeHighButton = findViewById(R.id.ib_volume_high)
        volumeOffButton = findViewById(R.id.ib_volume_off)
        // Both buttons call the same toggleMute, so each click flips mute whichever button was
        // pressed.
        volumeHighButton?.setOnClickListener {
            onVolumeHighClick(this, it)
        }
        volumeOffButton?.setOnClickListener {
            onVolumeOffClick(this, it)
        }

        // Each mute state change is passed to ControlsVisibilityToggler for this activity.
        viewModel.value.muteLiveData.observe(
            this,
            FunctionObserverAdapter(ControlsVisibilityToggler(this))
        )
    }

    private fun initFullScreenButton() {
        // The type is non-null, so a layout without ib_full_screen throws here rather than leaving
        // fullScreenButton null.
        val button: ImageButton = findViewById(R.id.ib_full_screen)
        fullScreenButton = button
        button.setOnClickListener {
            onFullScreenClick(this, it)
        }
    }

    private fun broadcastPlaybackPosition() {
        // Broadcasts only when the intent asked for it, on API 24 or later, and while in
        // picture-in-picture; it sends the view model's stored position, not a fresh read from the
        // player.
        if (pictureInPictureBroadcastNeeded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            isInPictureInPictureMode
        ) {
            val intent = Intent("ExoPlayer_Position_Broadcast_Event").apply {
                putExtra("ExoPlayer_Current_Position_Subtitle", viewModel.value.position)
                putExtra("ExoPlayer_Playback_Speed", viewModel.value.playbackSpeed)
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * The flag is set before setControlsVisibility so that the toolbar hides, and the controller
     * is turned off so it does not draw inside the small window. On API 26 and later the entry
     * uses params with actions, and on 24 and 25 it uses the no-argument call. If anything throws,
     * the flag, toolbar and controller are restored and a toast is shown; devices without the
     * feature get the same toast.
     */
    fun enterPictureInPicture(isPlaying: Boolean?) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                packageManager.hasSystemFeature(
                    PackageManager.FEATURE_PICTURE_IN_PICTURE
                )
            ) {
                isInPictureInPictureMode = true
                setControlsVisibility(true)
                binding.playerView.hideController()
                binding.playerView.useController = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val params = buildPictureInPictureParams(isPlaying)
                    enterPictureInPictureMode(params)
                } else {
                    enterPictureInPictureMode()
                }
            } else {
                showToast(this, getString(R.string.service_unavailable))
            }
        } catch (e: Exception) {
            isInPictureInPictureMode = false
            setControlsVisibility(false)
            binding.playerView.useController = true
            showToast(this, getString(R.string.service_unavailable))
        }
    }

    /**
     * Each dimension prefers the view model's video size, then the intent's size. If either result
     * is 0, both become 240x160: with a video width of 1280 and both heights 0, the ratio is 3:2,
     * while an unknown video with intent extras 1920x1080 gives 16:9.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildPictureInPictureParams(isPlaying: Boolean?): PictureInPictureParams {
        // calculate aspect ratio
        var width = if (viewModel.value.videoWidth > 0) {
            viewModel.value.videoWidth
        } else {
            pictureInPictureWidth
        }
        var height = if (viewModel.value.videoHeight > 0) {
            viewModel.value.videoHeight
        } else {
            pictureInPictureHeight
        }

        // fall back to a default size when the video size is unknown
        if (width == 0 || height == 0) {
            width = 240
            height = 160
        }

        val aspectRatio = Rational(width, height)
        val visibleRect = Rect()
        // The player view's on-screen bounds act as the source rect hint for the enter animation.
        binding.playerView.getGlobalVisibleRect(visibleRect)

        // add play-pause action
        val actions = mutableListOf<RemoteAction>()
        // The window shows a pause action when the player is playing now or the caller says it is,
        // and a play action otherwise. The distinct request codes 2001 and 2002 keep the two
        // PendingIntents separate, and their actions match the receivers' filters.
        if (viewModel.value.player?.isPlaying == true || isPlaying == true) {
            actions.add(
                RemoteAction(
                    Icon.createWithResource(this, R.drawable.ic_pause),
                    "Pause",
                    "To pause the playback",
                    PendingIntent.getBroadcast(
                        this,
                        2001,
                        Intent("ExoPlayer_Pause_Update_From_Pip_Broadcast_Event"),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From API 23 the PendingIntent is made immutable.
                            PendingIntent.FLAG_IMMUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )
                )
            )
        } else {
            actions.add(
                RemoteAction(
                    Icon.createWithResource(this, R.drawable.ic_play),
                    "Play",
                    "To play the playback",
                    PendingIntent.getBroadcast(
                        this,
                        2002,
                        Intent("ExoPlayer_Play_Update_From_Pip_Broadcast_Event"),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PendingIntent.FLAG_IMMUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        }
                    )
                )
            )
        }

        val params = PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .setSourceRectHint(visibleRect)
            .setActions(actions)
            .build()
        // Storing the params on the activity also refreshes the actions of a window that is
        // already open; the same object is returned for enterPictureInPictureMode.
        setPictureInPictureParams(params)
        return params
    }

    private fun updateForPictureInPictureMode(isInPictureInPictureMode: Boolean) {
        // Listeners are told about the mode change before local UI state is updated.
        if (pictureInPictureBroadcastNeeded) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                Intent("ExoPlayer_PIP_Broadcast_Event").apply {
                    putExtra("ExoPlayer_Is_In_Picture_In_Picture_Mode", isInPictureInPictureMode)
                }
            )
        }
        // Entering hides the system bars, toolbar and controller as full screen does; leaving
        // restores them and turns the controller back on.
        if (isInPictureInPictureMode) {
            hideSystemBars()
            setControlsVisibility(true)
            fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_exit)
            isFullScreen = true
            binding.playerView.hideController()
            binding.playerView.useController = false
        } else {
            unhideSystemBars()
            setControlsVisibility(false)
            fullScreenButton?.setImageResource(R.drawable.ic_fullscreen)
            isFullScreen = false
            binding.playerView.useController = true
        }
        this.isInPictureInPictureMode = isInPictureInPictureMode
    }

    companion object {

        @JvmField
        var instanceCount = 0

        /**
         * This only rebuilds and applies the params, with isPlaying null so that the action
         * follows the player alone; it never enters picture-in-picture, and below API 26 it does
         * nothing.
         */
        @JvmStatic
        fun enterPictureInPictureIfSupported(activity: ExoPlayerActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.buildPictureInPictureParams(null)
            }
        }

        private fun onVolumeHighClick(activity: ExoPlayerActivity, view: View) {
            activity.viewModel.value.toggleMute()
        }

        private fun onVolumeOffClick(activity: ExoPlayerActivity, view: View) {
            activity.viewModel.value.toggleMute()
        }

        /**
         * The same UI changes as the orientation branches in onConfigurationChanged, but the
         * screen orientation is left unchanged.
         */
        private fun onFullScreenClick(activity: ExoPlayerActivity, view: View) {
            if (!activity.isFullScreen) {
                activity.hideSystemBars()
                activity.setControlsVisibility(true)
                activity.fullScreenButton?.setImageResource(R.drawable.ic_fullscreen_exit)
                activity.isFullScreen = true
            } else {
                activity.unhideSystemBars()
                activity.setControlsVisibility(false)
                activity.fullScreenButton?.setImageResource(R.drawable.ic_fullscreen)
                activity.isFullScreen = false
            }
        }
    }
}

/*
 * Hosts a video card whose player view carries its own controls; construction inflates the layout
 * and looks up the full-screen, volume, speed and more-menu controls inside it. setData stores a
 * ViewAttachable and wires the controls to it. The click handlers cast that value to
 * FullScreenAction to open the full-screen player or toggle mute through its helper. The other
 * setters push player state into the view, and playerSize reports the player's current pixel size.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IPlayerSize
import ai.lanromex.openbot.view.customviews.PlaybackSpeedMenu
import ai.lanromex.openbot.view.customviews.PlayerMoreMenuView
import app.binding.VideoCardBinding
import app.util2.FullScreenAction
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.exoplayer2.Player

class WelcomeVideoView(
    context: Context
) : FrameLayout(context) {
    @JvmField
    var data: ViewAttachable? = null

    @JvmField
    var binding: VideoCardBinding? = null
    /**
     * These five controls come from findViewById in inflateLayout and stay null if the player view
     * has no view with that id.
     */
    @JvmField
    var fullScreenButton: ImageButton? = null
    @JvmField
    var volumeHighButton: ImageButton? = null
    @JvmField
    var volumeOffButton: ImageButton? = null

    @JvmField
    var playbackSpeedMenu: PlaybackSpeedMenu? = null
    @JvmField
    var playerMoreMenu: PlayerMoreMenuView? = null

    init {
        inflateLayout()
    }

    fun setData(data: ViewAttachable?) {
        this.data = data
        // The handlers read data at click time, so a later setData call redirects them without
        // rewiring.
        fullScreenButton?.setOnClickListener { onFullScreenClick(this, it) }
        volumeHighButton?.setOnClickListener { onVolumeHighClick(this, it) }
        volumeOffButton?.setOnClickListener { onVolumeOffClick(this, it) }
        playerMoreMenu?.setData(PermissionRequester(data))
    }

    fun setPlayer(player: Player?) {
        binding?.playerView?.also {
            it.player = player
        }
    }

    fun setVolumeMuted(isVolumeMuted: Boolean?) {
        val isMuted = isVolumeMuted == true
        // Exactly one volume button shows: muted shows the off button, while unmuted or null shows
        // the high one.
        volumeOffButton?.visibility = if (isMuted) VISIBLE else GONE
        volumeHighButton?.visibility = if (isMuted) GONE else VISIBLE
    }

    fun setPlaybackSpeed(playbackSpeed: Float) {
        // Each call passes the speed together with a new PlaybackSpeedChangeListener wrapping this
        // view.
        playbackSpeedMenu?.setSpeedAndListener(playbackSpeed, PlaybackSpeedChangeListener(this))
    }

    fun setPlayerPIPMode(value: Boolean?) {
        val isPipMode = value == true
        // In picture-in-picture mode the caption shows and the controls become INVISIBLE, so they
        // keep their space; outside it the reverse applies, and null counts as not in that mode.
        binding?.captionText?.visibility = if (isPipMode) VISIBLE else INVISIBLE
        binding?.controlsContainer?.visibility = if (isPipMode) INVISIBLE else VISIBLE
    }

    /**
     * Before layout the player view measures 0 by 0, and a missing binding also yields 0 by 0.
     */
    val playerSize: IPlayerSize
        get() = IPlayerSize(binding?.playerView?.width ?: 0, binding?.playerView?.height ?: 0)

    fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_welcome_video, this, false)
        addView(view)
        binding = VideoCardBinding.bind(view)

        // Controls live inside the player view's controller layout
        fullScreenButton = binding?.playerView?.findViewById(R.id.ib_full_screen)
        volumeHighButton = binding?.playerView?.findViewById(R.id.ib_volume_high)
        volumeOffButton = binding?.playerView?.findViewById(R.id.ib_volume_off)
        playbackSpeedMenu = binding?.playerView?.findViewById(R.id.playbackSpeedMenu)
        playerMoreMenu = binding?.playerView?.findViewById(R.id.playerMoreMenu)
    }

    companion object {
        @JvmStatic
        fun onFullScreenClick(view: WelcomeVideoView, buttonView: View) {
            // Null data does nothing; any non-null data is expected to be a FullScreenAction for
            // the cast.
            val fullScreenAction = view.data as FullScreenAction?
            fullScreenAction?.helper?.openFullScreenPlayer(fullScreenAction.activity, false)
        }

        @JvmStatic
        fun onVolumeHighClick(view: WelcomeVideoView, buttonView: View) {
            // Both volume buttons call toggleMute, and the buttons swap only when setVolumeMuted
            // is later called with the new state.
            val volumeAction = (view.data as FullScreenAction?)
            volumeAction?.helper?.playerViewModel?.toggleMute()
        }

        @JvmStatic
        fun onVolumeOffClick(view: WelcomeVideoView, buttonView: View) {
            val volumeAction = (view.data as FullScreenAction?)
            volumeAction?.helper?.playerViewModel?.toggleMute()
        }
    }


}

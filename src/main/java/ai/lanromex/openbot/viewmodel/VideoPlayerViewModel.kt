/*
 * Runs an ExoPlayer that streams mediaUrl through a disk cache, building and releasing the player
 * with the lifecycle while keeping the position and play state across rebuilds. On API 24 and
 * above the player lives from onStart to onStop; below that it lives from onResume to onPause.
 * releasePlayer saves resumePosition and playWhenReady, and prepareMedia applies them to the next
 * player. LiveData exposes the current player (null while released), the mute state taken from the
 * system music volume, the speed and the playing state. A settings observer registered in init and
 * removed in onCleared keeps the mute state current.
 */
package ai.lanromex.openbot.viewmodel

import ai.lanromex.openbot.R
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cache.VideoCacheProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.video.VideoSize
import app.util2.showToast

class VideoPlayerViewModel(
    application: Application,
) : AndroidViewModel(application), DefaultLifecycleObserver {

    /**
     * Null between releasePlayer and the next initializePlayer.
     */
    private var player: ExoPlayer? = null

    /**
     * Both values carry over to the next player, and playback ending resets them so the next
     * player starts from the beginning, paused.
     */
    private var resumePosition = 0L
    private var playWhenReady = true
    /**
     * Must be set before the player is built; while it is null, prepareMedia loads nothing.
     */
    var mediaUrl: String? = null
    /**
     * Zero until the player first reports a video size.
     */
    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set

    /**
     * Reads go through the shared cache and fall back to HTTP on cache misses; cross-protocol
     * redirects such as http to https are followed.
     */
    private val cacheDataSourceFactory: DataSource.Factory = run {
        val httpFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        CacheDataSource.Factory()
            .setCache(VideoCacheProvider.getInstance(application).cache)
            .setUpstreamDataSourceFactory(httpFactory)
    }

    private val _player = MutableLiveData<Player?>()
    val playerData: LiveData<Player?> = _player

    private val _muted = MutableLiveData<Boolean>()
    val mutedData: LiveData<Boolean> = _muted

    /**
     * Holds the last non-zero volume, which toggleMute restores when unmuting.
     */
    private var savedVolume: Int? = null

    private val _playbackSpeed = MutableLiveData<Float>()
    val playbackSpeedData: LiveData<Float> = _playbackSpeed
    /**
     * Reapplied to each new player; it changes only when a player exists to accept the speed.
     */
    private var playbackSpeed = 1f

    /**
     * Any change under system settings, descendants included, rechecks the volume on the main
     * thread.
     */
    private val settingsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            updateMuteState()
        }
    }

    private val _ready = MutableLiveData<Boolean>()
    val readyData: LiveData<Boolean> = _ready

    private val _playing = MutableLiveData<Boolean>()
    val playingData: LiveData<Boolean> = _playing

    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)

            if (playbackState == Player.STATE_ENDED) {
                resumePosition = 0L
                playWhenReady = false
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            _playing.postValue(isPlaying)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            super.onVideoSizeChanged(videoSize)
            videoWidth = videoSize.width
            videoHeight = videoSize.height
        }
    }

    init {
        application.applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI,
            true,
            settingsObserver,
        )
    }

    private fun initializePlayer() {
        player = ExoPlayer.Builder(getApplication())
            .build()
            .apply {
                addListener(playerListener)
            }

        _player.postValue(player)
        // Applies the remembered speed to the fresh player.
        setPlaybackSpeed(playbackSpeed)

        updateMuteState()
        // The listener and speed are set before preparation, so state changes during loading are
        // observed.
        prepareMedia(player!!)
    }

    private fun prepareMedia(player: ExoPlayer) {
        mediaUrl?.let { url ->
            val mediaItem = MediaItem.fromUri(url)
            val mediaSource =
                ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem)

            player.setMediaSource(mediaSource)
            player.playWhenReady = playWhenReady
            // Window 0 is the only item, because one media source is set.
            player.seekTo(0, resumePosition)
            player.prepare()
        }
    }

    private fun releasePlayer() {
        if (player == null) return

        // Ended playback is saved as 0 so the next player restarts the media; otherwise the
        // current content position is saved.
        resumePosition = if (isPlaybackEnded()) 0L else player?.contentPosition ?: 0L
        playWhenReady = player?.playWhenReady ?: true

        player?.removeListener(playerListener)
        player?.release()
        player = null
        _player.postValue(null)
    }

    /**
     * Playback counts as ended when the duration is known and the position is at most 100 ms short
     * of it. For example, a duration of 10000 and a position of 9950 gives 9950 > 9900, so this is
     * true. With no player, both values are 0, so this returns true.
     */
    private fun isPlaybackEnded(): Boolean {
        val currentPosition = player?.contentPosition ?: 0L
        val duration = player?.contentDuration ?: 0L
        val tolerance = 100

        return duration != C.TIME_UNSET && (currentPosition >= duration || currentPosition > duration - tolerance)
    }

    private fun updateMuteState() {
        val audioManager =
            getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let {
            try {
                val volume = it.getStreamVolume(AudioManager.STREAM_MUSIC)

                _muted.postValue(volume == 0)
                // Only non-zero volumes are saved, so unmuting never restores silence.
                if (volume > 0) savedVolume = volume
            } catch (_: Exception) {
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        if (Build.VERSION.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Below API 24 the player is rebuilt on every resume; on newer APIs it is rebuilt only if
        // none exists.
        if (Build.VERSION.SDK_INT < 24 || player == null) {
            initializePlayer()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        if (Build.VERSION.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        if (Build.VERSION.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    /**
     * Returns a position one second earlier, clamped at 0: 2500 gives 1500 and 800 gives 0. Ended
     * playback gives 0 and also clears resumePosition.
     */
    fun getRewindPosition(): Long {
        if (isPlaybackEnded()) {
            resumePosition = 0L
            return 0L
        }

        val contentPosition = player?.contentPosition ?: 0L
        return if (contentPosition > 1000L) {
            contentPosition - 1000L
        } else {
            0L
        }
    }

    fun toggleMute() {
        val audioManager =
            getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        audioManager?.let {
            try {
                val currentVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                if (currentVolume > 0) {
                    it.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                } else {
                    // Falls back to 80% of the maximum volume, so a maximum of 15 gives 12.
                    val volume =
                        savedVolume ?: (it.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8).toInt()
                    it.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
                }
            } catch (_: Exception) {
            }
        }

        // Re-reads the volume so mutedData updates at once rather than waiting for the settings
        // observer.
        updateMuteState()
    }

    fun setPlaybackSpeed(speed: Float) {
        // Speeds outside 0 to 2 are ignored.
        if (speed < 0 || speed > 2) return

        // With no player the call is ignored, and the speed is not remembered.
        player?.let {
            it.setPlaybackSpeed(speed)
            playbackSpeed = speed
            _playbackSpeed.postValue(speed)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Saves the playback state and frees the player before the settings observer is removed.
        releasePlayer()
        getApplication<Application>().applicationContext.contentResolver.unregisterContentObserver(
            settingsObserver,
        )
    }

    fun downloadMedia() {
        mediaUrl?.let { url ->
            val fileName = Uri.parse(url).lastPathSegment.orEmpty()
            val downloadRequest = DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setTitle(fileName)
                .setDescription(getApplication<Application>().getString(R.string.downloading))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            val downloadManager = getApplication<Application>().getSystemService(
                Context.DOWNLOAD_SERVICE,
            ) as? DownloadManager
            downloadManager?.enqueue(downloadRequest)
            val message =
                getApplication<Application>().getString(R.string.downloading_file_started, fileName)
            // Shown after the enqueue attempt, even when no download service was returned.
            showToast(this, message)
        }
    }
}

/*
 * Owns an ExoPlayer tied to a lifecycle, together with the playback state that must outlive each
 * player instance. The player is created on start on API 24 and above, or on resume below that. It
 * is released on stop or pause, and release saves position and play-when-ready so the next player
 * seeks back to where the last one stopped. Media streams progressively through a cache-backed
 * HTTP source. Player, mute, speed, picture-in-picture and playing state are published as
 * LiveData, and a settings content observer keeps mute in line with the music volume.
 */
package app.chat

import ai.lanromex.openbot.R
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.client.CacheHolder
import app.util2.showToastInScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

/*
* Contains the ExoPlayer Instance and all the other data for playing videos
* Including lifecycle observers
* Audio controls, download
*/
class VideoPlayerViewModel(application: Application) : AndroidViewModel(application),
    DefaultLifecycleObserver {

    @JvmField var player: ExoPlayer? = null
    /**
     * Content position in milliseconds to seek to when the next player is built; it is written on
     * release and reset to zero by the listener at playback end.
     */
    @JvmField var position: Long = 0
    @JvmField var playWhenReady: Boolean = true
    var sourceUrl: String? = null
    var videoWidth = 0
    var videoHeight = 0
    /**
     * Reads go through the shared simple cache first and fall back to HTTP, which may follow
     * redirects between http and https.
     */
    val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(CacheHolder.get(application).simpleCache)
        .setUpstreamDataSourceFactory(
            DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
        )

    private val playerState = MutableLiveData<ExoPlayer?>()
    val playerLiveData: LiveData<ExoPlayer?> = playerState

    private val muteState = MutableLiveData<Boolean>()
    val muteLiveData: LiveData<Boolean> = muteState

    /**
     * Last nonzero music volume seen, restored when unmuting; null until one has been observed.
     */
    private var savedVolume: Int? = null

    private val playbackSpeedState = MutableLiveData<Float>()
    val playbackSpeedLiveData: LiveData<Float> = playbackSpeedState
    @JvmField var playbackSpeed = 1.0f

    /**
     * The main-looper handler puts the observer's callbacks on the main thread; it is registered
     * in init and unregistered in onCleared.
     */
    private val volumeObserver = VolumeChangeObserver(this@VideoPlayerViewModel, Handler(Looper.getMainLooper()))

    val pipModeState = MutableLiveData<Boolean>()
    val pipModeLiveData: LiveData<Boolean> = pipModeState

    val isPlayingState = MutableLiveData<Boolean>()
    val isPlayingLiveData: LiveData<Boolean> = isPlayingState

    private val playerListener = PlayerEventListener(this)

    init {
        // Volume changes are caught by watching the Settings.System root with descendants
        // included, so any system setting change reaches the observer.
        val observedSettingsContentResolver = application.applicationContext.contentResolver
        observedSettingsContentResolver.registerContentObserver(
            android.provider.Settings.System.CONTENT_URI,
            true,
            volumeObserver
        )
    }

    fun releasePlayer() {
        if (player != null) {
            // A player within 100 ms of its end saves position zero, so a rebuilt player restarts
            // instead of resuming at the very end.
            position = if (isAtEnd()) 0 else player?.contentPosition ?: 0
            playWhenReady = player?.playWhenReady ?: true

            player?.removeListener(playerListener)
            player?.release()
            player = null
            // Observers of playerLiveData are told the player is gone.
            playerState.postValue(null)
        }

    }

    // To Find if it's at the end of the video
    fun isAtEnd(): Boolean {
        val position = player?.contentPosition ?: 0
        val duration = player?.contentDuration ?: 0

        // TIME_UNSET means the duration is still unknown, so the video never counts as ended then.
        // Example: duration 10000 and position 9950 gives 9950 > 9900, which is true. With no
        // player, both values are 0, which also counts as the end.
        return duration != C.TIME_UNSET && (position >= duration || position > duration - 100)
    }

    fun refreshVolume() {
        try {
            val audioManager =
                getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Mute is derived only from the music stream volume being zero, not from the player's
            // own volume.
            muteState.postValue(currentVolume == 0)
            // Only nonzero volumes are remembered, so unmuting returns to the level that was set
            // before muting.
            if (currentVolume > 0)
                savedVolume = currentVolume
        } catch (_: Exception) {
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // From API 24 the player lives between onStart and onStop, below that between onResume and onPause
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val exoPlayer = ExoPlayer.Builder(getApplication()).build()
            player = exoPlayer
            player?.addListener(playerListener)
            playerState.postValue(player)
            // Speed is reapplied because each new player starts at its default speed; this must
            // come after player is assigned, since setPlaybackSpeed ignores a null player.
            setPlaybackSpeed(playbackSpeed)
            refreshVolume()

            sourceUrl?.let {
                val mediaItem = MediaItem.fromUri(it)
                val cacheMediaSource =
                    ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
                        mediaItem
                    )

                // Play-when-ready and the seek to window 0 are applied before prepare, so loading
                // starts at the saved position.
                exoPlayer.setMediaSource(cacheMediaSource)
                exoPlayer.playWhenReady = playWhenReady
                exoPlayer.seekTo(0, position)
                exoPlayer.prepare()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // On API 24 and above, a player is built here only if none exists at resume time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || player == null) {
            val exoPlayer = ExoPlayer.Builder(getApplication()).build()
            player = exoPlayer
            player?.addListener(playerListener)
            playerState.postValue(player)
            setPlaybackSpeed(playbackSpeed)
            refreshVolume()

            sourceUrl?.let {
                val mediaItem = MediaItem.fromUri(it)
                val cacheMediaSource =
                    ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(
                        mediaItem
                    )
                exoPlayer.setMediaSource(cacheMediaSource)
                exoPlayer.playWhenReady = playWhenReady
                exoPlayer.seekTo(0, position)
                exoPlayer.prepare()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // Below API 24 the player is released here, mirroring its creation in onResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    fun toggleMute() {
        try {
            val audioManager =
                getApplication<Application>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

            // Muting sets the music stream to 0 with no flags, so the system volume UI is not
            // shown.
            if (currentVolume > 0) {
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    0,
                    0
                )
            } else {
                // Without a remembered level, unmuting uses 80% of the maximum; for example, a
                // maximum of 15 gives 12.
                val savedVolume = (savedVolume
                    ?: (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8).toInt())
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    savedVolume,
                    0
                )
            }

        } catch (_: Exception) {
        }

        // The volume is re-read afterwards so the mute LiveData shows the actual volume, even if
        // setting it threw.
        refreshVolume()
    }

    fun setPlaybackSpeed(value: Float) {
        // Only speeds from 0 to 2 inclusive are accepted; others are ignored.
        if (value < 0.toFloat()) return
        if (value > 2.toFloat()) return
        // With no player the request is dropped, and playbackSpeed keeps its old value.
        if (player != null) {
            player?.setPlaybackSpeed(value)
            playbackSpeed = value
            playbackSpeedState.postValue(value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releasing first saves the playback state; the volume observer is then unregistered to
        // balance the registration in init.
        releasePlayer()

        val videoContentResolver = getApplication<Application>().applicationContext.contentResolver
        videoContentResolver.unregisterContentObserver(volumeObserver)
    }

    fun downloadVideo() {
        // Does nothing without a sourceUrl. The file is named by the URL's last path segment, or
        // given an empty name when the URL has none.
        sourceUrl?.let { url ->
            val filename = Uri.parse(url).lastPathSegment.orEmpty()
            val request = DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                .setTitle(filename)
                .setDescription(getApplication<Application>().getString(R.string.downloading))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

            val downloadManager =
                getApplication<Application>().getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            downloadManager?.enqueue(request)
            showToastInScope(
                this,
                getApplication<Application>().getString(R.string.downloading_file_started, filename)
            )
        }
    }
}

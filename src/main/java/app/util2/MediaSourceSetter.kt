/*
 * Records each non-null URL on the player view model, then builds a cached progressive source for
 * the player and prepares it.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource

class MediaSourceSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val url = p1 as String?
        helper.playerViewModel.apply viewModel@{

            // A null URL changes neither the stored URL nor the player.
            if (url != null) {
                this.sourceUrl = url
                player?.apply {
                    val mediaItem = MediaItem.fromUri(url)
                    val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(mediaItem)

                    setMediaSource(mediaSource)
                    // playWhenReady comes from the view model, not the player's own flag.
                    playWhenReady = this@viewModel.playWhenReady
                    seekTo(0, position)
                    prepare()
                }
            }
        }
    }
}

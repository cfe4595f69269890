/*
 * Holds the app's single ExoPlayer SimpleCache; get delegates to SimpleCacheProvider, which
 * creates it on first call.
 */
package app.client

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.SimpleCache

class CacheHolder(simpleCache: SimpleCache) {
    val simpleCache : SimpleCache = simpleCache
    companion object{
        val provider = SimpleCacheProvider()
        @Volatile
        var instance : CacheHolder? = null

        fun get(context: Context): CacheHolder = provider.getCacheHolder(context)
    }
}

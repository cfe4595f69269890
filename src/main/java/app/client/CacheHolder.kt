package app.client

import com.google.android.exoplayer2.upstream.cache.SimpleCache

class CacheHolder(simpleCache: SimpleCache) {
    val simpleCache : SimpleCache = simpleCache
    companion object{
        val provider = SimpleCacheProvider()
        @Volatile
        var instance : CacheHolder? = null
    }
}

/*
 * Creates the shared media SimpleCache once, with the same double-checked locking as the API
 * client.
 */
package app.client

import android.content.Context
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class SimpleCacheProvider {
    fun getCacheHolder(context: Context) : CacheHolder {
        var instance = CacheHolder.instance
        if(instance == null){
            synchronized(this){
                instance = CacheHolder.instance
                if(instance == null) {
                    // ExoPlayer allows only one SimpleCache per directory at a time, so reusing
                    // this instance avoids a second one on the media folder.
                    instance = CacheHolder(SimpleCache(
                        File(context.cacheDir, "media"),
                        LeastRecentlyUsedCacheEvictor(1024L * 1024 * 100),
                        StandaloneDatabaseProvider(context))
                    )
                    CacheHolder.instance = instance
                }
            }
        }
        return instance!!
    }
}

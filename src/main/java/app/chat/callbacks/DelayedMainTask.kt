/*
 * Suspends for 4000 ms without blocking the calling thread, then switches to the main thread and
 * runs LocationFallbackCoroutine for the activity, passing the current coroutine scope to it.
 */
package app.chat.callbacks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedMainTask(private val activity: LocationPermissionActivity) {

    suspend fun run() {
        delay(4000)
        withContext(Dispatchers.Main) {
            val callback = LocationFallbackCoroutine(activity)
            callback(this)
        }
    }
}

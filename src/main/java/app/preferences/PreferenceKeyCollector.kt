/*
 * Turns a stream of preference snapshots into a stream of one string key's value, with the
 * collector forwarding each lookup downstream.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal class PreferenceKeyCollector(private val downstream: FlowCollector<String?>, private val key: Preferences.Key<String>):
        FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // Yields null when the key is absent, and re-emits even when the value has not changed
        // between snapshots.
        downstream.emit(value[key])
    }
}

// Emits the value stored under the given key for every preferences snapshot.
internal fun Flow<Preferences>.toStringFlow(key: Preferences.Key<String>): Flow<String?> = flow {
    this@toStringFlow.collect(PreferenceKeyCollector(this, key))
}

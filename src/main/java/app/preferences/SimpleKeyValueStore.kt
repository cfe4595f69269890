/*
 * Offers suspend string put and get over the shared preferences DataStore, building a typed key
 * from the name on each call.
 */
package app.preferences

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import app.preferences.PreferenceStoreHolder.Companion.dataStore
import kotlinx.coroutines.flow.first

class SimpleKeyValueStore(context: Application) {
    private val context: Context = context

    suspend fun putString(key: String, value: String?) {
        val mkey = stringPreferencesKey(key)
        // edit applies the change atomically and suspends until it is written.
        context.dataStore.edit { pref ->
            // null removes the key, so readers see it as absent
            if (value == null) pref.remove(mkey) else pref[mkey] = value
        }
    }

    suspend fun getString(key: String) : String?{
        val mKey = stringPreferencesKey(key)
        // first takes the current snapshot and stops collecting, returning null if the key was
        // never set or was removed.
        return context.dataStore.data.toStringFlow(mKey).first()
    }

}

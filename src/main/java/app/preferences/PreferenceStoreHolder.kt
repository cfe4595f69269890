/*
 * Declares one process-wide preferences DataStore, exposed as a Context extension so any context
 * reaches the same file.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

abstract class PreferenceStoreHolder {
    internal companion object {
        private const val  PREFERENCES_NAME = "simple_key_value_storage"
        private val dataStoreDelegate =
            preferencesDataStore(name = PREFERENCES_NAME)
        /**
         * The delegate caches its DataStore, so every access returns the same instance, as
         * DataStore requires for one file.
         */
        internal val Context.dataStore : DataStore<Preferences> by dataStoreDelegate
    }
}

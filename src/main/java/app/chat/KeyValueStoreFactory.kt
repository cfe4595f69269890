/*
 * Function object that builds a new SimpleKeyValueStore from the application on each call.
 */
package app.chat

import android.app.Application
import app.preferences.SimpleKeyValueStore

internal class KeyValueStoreFactory(
    private val application: Application
) : () -> SimpleKeyValueStore {
    override fun invoke(): SimpleKeyValueStore {
        return SimpleKeyValueStore(application)
    }
}

package app.chat

import android.app.Application
import app.preferences.SimpleKeyValueStore

// Creates the SimpleKeyValueStore for the given application.
class AppServiceFactory(
    private val application: Application
) : () -> SimpleKeyValueStore {
    override fun invoke(): SimpleKeyValueStore {
        // Each call builds a new store; no instance is shared between callers.
        return SimpleKeyValueStore(application)
    }
}

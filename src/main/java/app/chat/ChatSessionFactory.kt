/*
 * Supplies a new SimpleKeyValueStore, built on the held application, each time it is invoked.
 */
package app.chat

import android.app.Application
import app.preferences.SimpleKeyValueStore

class ChatSessionFactory(val application: Application) :
    Function0<SimpleKeyValueStore> {
    override fun invoke(): SimpleKeyValueStore {
        return SimpleKeyValueStore(application)
    }
}

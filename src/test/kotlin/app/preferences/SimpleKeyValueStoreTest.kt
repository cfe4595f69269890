/*
 * Checks that SimpleKeyValueStore, built on the Robolectric application, returns a stored string
 * under its key, and that putting null under that key makes getString return null.
 */
package app.preferences

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleKeyValueStoreTest {

    @Test
    fun storesAndReadsBackAString() = runBlocking {
        val store = SimpleKeyValueStore(RuntimeEnvironment.getApplication())
        store.putString("session_id", "s-42")
        assertEquals("s-42", store.getString("session_id"))
        store.putString("session_id", null)
        assertNull(store.getString("session_id"))
    }
}

package example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.client.BackendUrl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInBackend

/**
 * Starts the example host under Robolectric against the stand-in backend and prints what its screen shows.
 * Not part of the default test run (README: `mvn -B -Dtest=ExampleHostRun -Dsurefire.failIfNoSpecifiedTests=false test`).
 * `-Dexample.backend=URL` points it at a stand-in started on its own (a stopped one shows the retry card).
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHostRun {

    @Test
    fun run() {
        val given = System.getProperty("example.backend")
        // StandInBackend is started only when no URL was given, so backend is non-null exactly
        // then and the finally block closes only what this run started.
        val backend = if (given.isNullOrBlank()) StandInBackend.start() else null
        // A blank property counts as not given, matching the check above, which is why backend!!
        // can't fail here.
        BackendUrl.value = given?.takeIf { it.isNotBlank() } ?: backend!!.url
        try {
            // setup() drives the activity through create, start and resume before the wait begins.
            val activity = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
            // until the logo or the retry card shows
            awaitMain { activity.findViewById<View>(ai.lanromex.openbot.R.id.imageViewContainer).visibility == View.VISIBLE ||
                activity.findViewById<View>(ai.lanromex.openbot.R.id.retryContainer).visibility == View.VISIBLE }
            println("Example host against ${BackendUrl.value}:\n" + viewTree(activity.findViewById<View>(android.R.id.content)))
        } finally {
            // Reset before closing so later code in the same process doesn't keep pointing at this
            // backend.
            BackendUrl.value = null
            backend?.close()
        }
    }

    companion object {
        /** Runs the main looper until [done] holds, at most [timeoutMs]. */
        fun awaitMain(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
            // Wall-clock deadline. done is checked after each idle, so an already-true condition
            // returns on the first pass; on timeout the result is false, and run ignores it and
            // prints whatever shows.
            val end = System.currentTimeMillis() + timeoutMs
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return true
                // Gives work on other threads time to post to the main looper before the next
                // idle.
                Thread.sleep(50)
            }
            return false
        }

        /** One line a view: class, id, text, visibility; children indented (not those of gone views or of the video player's own views). */
        fun viewTree(view: View, indent: String = ""): String {
            // NO_ID is negative, and an id with no resource entry throws; both print without a
            // name.
            val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
            val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
            val image = (view as? ImageView)?.drawable?.let { " [${it.javaClass.simpleName} ${it.intrinsicWidth}x${it.intrinsicHeight}]" } ?: ""
            val visibility = when (view.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" }
            val line = "$indent${view.javaClass.simpleName}$id$text$image $visibility\n"
            // Gone subtrees and the player's internal views are left out to keep the dump short.
            if (view !is ViewGroup || view.visibility == View.GONE || view.javaClass.name.startsWith("com.google.android.exoplayer2.")) return line
            return line + (0 until view.childCount).joinToString("") { viewTree(view.getChildAt(it), "$indent  ") }
        }
    }
}

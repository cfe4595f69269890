/*
 * Shared base for chat screens, built on LocationPermissionActivity, with helpers for opening
 * links and files, hiding or showing system bars and forcing orientation. Back presses go through
 * the dispatcher to a BackPressCallback registered in onCreate, so navigateBack and the system
 * back gesture take the same path. onNavigateBack finishes the activity by default and is open for
 * subclasses to override.
 */
package app.chat.callbacks

import ai.lanromex.openbot.R
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.util2.showToast

abstract class BaseChatActivity : LocationPermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as the lifecycle owner ties the callback to the activity, so the dispatcher
        // drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    fun openBrowser(url: String, errorMessage: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            showToast(errorMessage)
        }
    }

    fun openDeviceFile(fileUri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = fileUri
                // Without these grants the viewer app may be refused access to a content URI and
                // fail to open the file.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            startActivity(intent)
        } catch (e: Exception) {
            showToast(getString(R.string.failed_to_open_file))
        }
    }

    fun hideSystemBars() {
        // The controller can be null, for example before the decor view is attached; in that case
        // the call does nothing.
        val windowInsetsController = ViewCompat
            .getWindowInsetsController(window.decorView) ?: return
        // Bars hidden with this behaviour reappear briefly after an edge swipe and then hide
        // again.
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun unhideSystemBars() {
        val windowInsetsController = ViewCompat
            .getWindowInsetsController(window.decorView) ?: return
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    fun setLandscapeOrientation() {
        // When the screen is already landscape nothing is requested, so the orientation is not
        // locked in that case.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun setPortraitOrientation() {
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun isLandscapeOrientation(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * The dispatcher gives enabled callbacks, such as the one registered in onCreate, the event
     * before the default back handling.
     */
    fun navigateBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Default exit action, which subclasses may override to change what leaving the chat does.
     */
    open fun onNavigateBack() {
        finish()
    }
}

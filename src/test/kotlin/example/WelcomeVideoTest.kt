/*
 * Exercises the welcome video beside the bubble through its inline player, held by
 * VideoPlayerViewModel on the host. openHost waits until that player holds the backend's intro.mp4
 * with a 10 second duration. It then returns the one WelcomeVideoView among the welcome items. One
 * test changes speed and position, hands over to ExoPlayerActivity and feeds back its result, then
 * downloads once the storage permission is granted. The other opens picture-in-picture and checks
 * that the mode, and the speed set there, reach the inline player.
 */
package example

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import ai.lanromex.openbot.view.customviews.WelcomeDataView
import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.chat.VideoPlayerViewModel
import app.chat.form.WelcomeVideoView
import app.client.BackendUrl
import example.ExampleHostRun.Companion.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubs.StandInBackend

/** J3: the welcome video beside the bubble plays the stand-in's video, goes full screen and comes back where it was. */
@RunWith(RobolectricTestRunner::class)
class WelcomeVideoTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts its own backend here,
     * and tearDown closes it.
     */
    private val backend = StandInBackend.start(0).also { BackendUrl.value = it.url }

    @After
    fun tearDown() {
        backend.close()
        BackendUrl.value = null
    }

    /**
     * The player may be null until the view model holds one, so callers use ?. or !!.
     */
    private fun ExampleHostActivity.player() = ViewModelProvider(this)[VideoPlayerViewModel::class.java].player

    private fun openHost(): Pair<ExampleHostActivity, WelcomeVideoView> {
        val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
        val url = "${backend.url}/dmp_backend/intro.mp4"
        // contentDuration is in milliseconds, so 10_000L is ten seconds. Matching both the URI and
        // the duration means the media has loaded, not just been set.
        assertTrue("the inline player gets the welcome video", awaitMain {
            host.player().let { it?.currentMediaItem?.localConfiguration?.uri?.toString() == url && it.contentDuration == 10_000L }
        })
        val items = host.findViewById<WelcomeDataView>(R.id.vWelcomeData).binding!!.container
        // single() fails the test unless exactly one WelcomeVideoView is among the items.
        return host to (0 until items.childCount).map { items.getChildAt(it) }.filterIsInstance<WelcomeVideoView>().single()
    }

    private fun clickPopupItem(itemId: Int) {
        // Takes the popup shown last, so this must follow the click that opens it. The item
        // listener is called directly, not through a touch.
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        // A condition that is never true makes this a fixed wait for main-thread work.
        awaitMain(300) { false }
    }

    @Test
    fun welcomeVideoGoesFullScreenComesBackAtItsPositionAndSpeedAndDownloads() {
        val (host, video) = openHost()
        val url = "${backend.url}/dmp_backend/intro.mp4"

        video.playbackSpeedMenu!!.binding!!.button.performClick()
        clickPopupItem(R.id.speed_one_point_five)
        assertEquals(1.5f, host.player()!!.playbackParameters.speed)

        host.player()!!.seekTo(3000)
        video.fullScreenButton!!.performClick()
        val started = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(ExoPlayerActivity::class.java.name, started.component!!.className)
        assertEquals(url, started.getStringExtra("ExoPlayer_Video_Url"))
        assertEquals(1.5f, started.getFloatExtra("ExoPlayer_Playback_Speed", 0f))
        // a second back, as the player rewinds on hand-over
        assertEquals(2000L, started.getLongExtra("ExoPlayer_Current_Position_Subtitle", -1))
        assertTrue(started.getBooleanExtra("ExoPlayer_Picture_In_Picture_Broadcast_Needed", false))

        // the full screen player returns where it stopped
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("ExoPlayer_Video_Url", url)
            .putExtra("ExoPlayer_Current_Position_Subtitle", 4000L).putExtra("ExoPlayer_Playback_Speed", 0.5f))
        awaitMain(300) { false }
        assertEquals(4000L, host.player()!!.contentPosition)
        assertEquals(0.5f, host.player()!!.playbackParameters.speed)

        // Download asks for the storage permission first
        video.playerMoreMenu!!.binding!!.closeButton.performClick()
        clickPopupItem(0)
        val asked = shadowOf(host).lastRequestedPermission
        // The permission is first granted to the application. The host is then told so, because an
        // IntArray starts all zeros, and 0 is PERMISSION_GRANTED for every entry.
        shadowOf(host.application).grantPermissions(*asked.requestedPermissions)
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val downloads = shadowOf(host.application.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // The id the host got back is not known here, so ids from 0 up to the count are tried and
        // the first stored request is taken.
        val request = (0L..downloads.requestCount).firstNotNullOf { downloads.getRequest(it) }
        assertEquals(url, shadowOf(request).uri.toString())
    }

    @Test
    fun pictureInPictureHandsItsModeAndOnCloseItsSpeedBackToTheInlinePlayer() {
        val (host, video) = openHost()
        // Picture-in-picture is declared supported before menu item 1 is chosen.
        shadowOf(host.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        video.playerMoreMenu!!.binding!!.closeButton.performClick()
        clickPopupItem(1)
        val started = shadowOf(host).nextStartedActivityForResult.intent
        assertTrue(started.getBooleanExtra("ExoPlayer_Play_In_Picture_In_Picture_Mode", false))

        // The recorded intent builds a real ExoPlayerActivity, whose mode change is then raised
        // directly.
        val pip = Robolectric.buildActivity(ExoPlayerActivity::class.java, started).setup()
        pip.get().onPictureInPictureModeChanged(true, Configuration())
        awaitMain(300) { false }
        // The inline controls become INVISIBLE, so they keep their space while hidden.
        assertEquals(View.INVISIBLE, video.binding!!.controlsContainer.visibility)

        pip.get().playbackSpeedMenu!!.binding!!.button.performClick()
        clickPopupItem(R.id.speed_two)
        // The speed is checked only after the picture-in-picture activity is paused and stopped,
        // so that is when it must reach the inline player.
        pip.pause().stop()
        awaitMain(300) { false }
        assertEquals(2f, host.player()!!.playbackParameters.speed)
        pip.destroy()
    }
}

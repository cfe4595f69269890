/*
 * Robolectric tests of the video player activity and its view model. Each test builds the activity
 * from an Intent whose extras carry the video url, start position, speed and play-when-ready flag.
 * It then drives the activity through its buttons, popup menus, back presses and configuration
 * changes. Results are read from the view model's player, the shadowed system services or the
 * result Intent. Only the first test starts a backend that serves a playable video; the others use
 * a local url and check state that does not need the media to load.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import android.app.Activity
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.chat.VideoPlayerViewModel
import app.client.CacheHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import stubs.StandInBackend

@RunWith(RobolectricTestRunner::class)
class ExoPlayerActivityTest {

    @Test
    fun fullScreenPlayerHandsUrlPositionAndSpeedBackOnBack() {
        // The backend is started inside this test rather than as a field, so only this test runs
        // one, and it is closed at the end of the test.
        val backend = StandInBackend.start(0)
        val url = "${backend.url}/dmp_backend/intro.mp4"
        // The same extra keys come back in the result Intent, so the asserts below compare input
        // and output directly: 5000 ms in, 1.5× speed, paused.
        val intent = Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity::class.java)
            .putExtra("ExoPlayer_Video_Url", url)
            .putExtra("ExoPlayer_Current_Position_Subtitle", 5000L)
            .putExtra("ExoPlayer_Playback_Speed", 1.5f)
            .putExtra("ExoPlayer_Play_When_Ready_Subtitle", false)
        val controller = Robolectric.buildActivity(ExoPlayerActivity::class.java, intent).setup()
        val player = controller.get()
        // ViewModelProvider(player) hands back the activity's own VideoPlayerViewModel. waitUntil
        // polls until the player reports the 10 000 ms duration, which is known only once the
        // media has been read.
        assertTrue("the 10 s video loads", waitUntil { ViewModelProvider(player)[VideoPlayerViewModel::class.java].player?.contentDuration == 10_000L })

        // in landscape: full screen without the toolbar, and back turns to portrait first
        RuntimeEnvironment.setQualifiers("+land")
        // configurationChange applies the new qualifiers. player still refers to the instance
        // built above, so the asserts expect that same object to take the change.
        controller.configurationChange()
        assertEquals(View.GONE, player.binding.toolbar.visibility)
        player.onBackPressedDispatcher.onBackPressed()
        assertFalse(player.isFinishing)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        // The test applies the portrait configuration itself, then expects the toolbar back.
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        assertEquals(View.VISIBLE, player.binding.toolbar.visibility)

        // In portrait the same back press now finishes the activity and sets its result.
        player.onBackPressedDispatcher.onBackPressed()

        assertTrue(player.isFinishing)
        // shadowOf(player) exposes the code and Intent passed to setResult.
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
        val result = shadowOf(player).resultIntent
        assertEquals(url, result.getStringExtra("ExoPlayer_Video_Url"))
        // a second back from where it stood, as the player rewinds on hand-over
        assertEquals(4000L, result.getLongExtra("ExoPlayer_Current_Position_Subtitle", -1))
        // Each default here and below (0f, true, and -1 above) differs from the expected value, so
        // a missing extra fails the assert instead of matching by accident.
        assertEquals(1.5f, result.getFloatExtra("ExoPlayer_Playback_Speed", 0f))
        assertEquals(false, result.getBooleanExtra("ExoPlayer_Play_When_Ready_Subtitle", true))
        backend.close()
    }

    /**
     * Fires a menu item of the most recently shown PopupMenu by calling its click listener
     * directly. The item is looked up with findItem, so the 0 and 1 passed below are item ids, not
     * positions. Idling the main looper afterwards runs whatever the listener posted.
     */
    private fun clickPopupItem(itemId: Int) {
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playerShowsTitlesMutesChangesSpeedDownloadsAndAnswersItsPipActions() {
        val url = "http://127.0.0.1:9/dmp_backend/tour.mp4"
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ExoPlayerActivity::class.java).putExtra("ExoPlayer_Video_Url", url)
            .putExtra("ExoPlayer_Video_Title", "Setup").putExtra("ExoPlayer_Video_Subtitle", "Installing the app")
        val controller = Robolectric.buildActivity(ExoPlayerActivity::class.java, intent).setup()
        val activity = controller.get()
        // Lets the work posted to the main looper during setup run before the view model's player
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(activity)[VideoPlayerViewModel::class.java]
        val player = viewModel.player!!
        // the services the view model uses: AndroidViewModelFactory keeps the run's first application (Robolectric makes one a test)
        val services = viewModel.getApplication<android.app.Application>()
        // localConfiguration holds the uri the player was given, which ties the player to the url
        // extra.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("Setup", activity.supportActionBar!!.title)
        assertEquals("Installing the app", activity.supportActionBar!!.subtitle)
        // The full-screen button hides the toolbar, as landscape does in the first test.
        activity.findViewById<ImageButton>(R.id.ib_full_screen).performClick()
        assertEquals(View.GONE, activity.binding.toolbar.visibility)

        // mute toggles the music stream (at 0 here at the start: muted)
        val audio = services.getSystemService(AudioManager::class.java)
        activity.volumeOffButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
        // Each volume button is swapped for its opposite, so the high button shown here is the one
        // pressed next to mute again.
        assertEquals(View.VISIBLE, activity.volumeHighButton!!.visibility)
        activity.volumeHighButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(View.VISIBLE, activity.volumeOffButton!!.visibility)

        // The speed menu's own button opens a PopupMenu; the choice is read back from the player's
        // playback parameters.
        activity.playbackSpeedMenu!!.binding!!.button.performClick()
        clickPopupItem(R.id.speed_point_seven_five)
        assertEquals(0.75f, player.playbackParameters.speed)

        // Download: directly on this SDK
        activity.findViewById<ImageButton>(R.id.ib_more).performClick()
        // Item id 0 of the more menu is the Download entry.
        clickPopupItem(0)
        val downloads = shadowOf(services.getSystemService(DownloadManager::class.java))
        // Request ids from 0 up to the request count are scanned and the first one the shadow
        // holds is taken, so the check does not depend on the id the first download gets. Its uri
        // must be the video url.
        assertEquals(url, shadowOf((0L..downloads.requestCount).firstNotNullOf { downloads.getRequest(it) }).uri.toString())

        // Picture-in-picture: its play action (the video is not playing) resumes through the receiver
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        player.pause()
        activity.findViewById<ImageButton>(R.id.ib_more).performClick()
        // Item id 1 enters picture-in-picture, after which a broadcast PendingIntent for play must
        // exist.
        clickPopupItem(1)
        // With FLAG_NO_CREATE, getBroadcast returns null unless a PendingIntent with request code
        // 2002 and this action already exists, so the !! also checks that entering
        // picture-in-picture created it. send() then delivers the broadcast.
        val play = PendingIntent.getBroadcast(app, 2002, Intent("ExoPlayer_Play_Update_From_Pip_Broadcast_Event"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE)!!
        play.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)
        // The pause action, with request code 2001, is sent the same way and must clear
        // playWhenReady again.
        PendingIntent.getBroadcast(app, 2001, Intent("ExoPlayer_Pause_Update_From_Pip_Broadcast_Event"),
            PendingIntent.FLAG_IMMUTABLE).send()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(player.playWhenReady)
        // Moves the activity through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun aPlayerStoppedBeforeItsVideoLoadsKeepsItsSavedPosition() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity::class.java)
            .putExtra("ExoPlayer_Video_Url", "http://127.0.0.1:9/dmp_backend/tour.mp4").putExtra("ExoPlayer_Current_Position_Subtitle", 5000L)
        val controller = Robolectric.buildActivity(ExoPlayerActivity::class.java, intent).setup()
        val viewModel = ViewModelProvider(controller.get())[VideoPlayerViewModel::class.java]
        // Stopping straight after setup, with nothing served at the url, means the player never
        // loaded the video. The 5000 ms from the extra must still be what the view model holds.
        controller.pause().stop()
        assertEquals(5000L, viewModel.position)
        controller.destroy()
    }

    @Test
    fun theVideoCacheLeavesTheAppsOtherCachedFilesAlone() {
        val app = RuntimeEnvironment.getApplication()
        // A file of another feature placed straight in cacheDir; it must survive the video cache
        // being made and released.
        val photo = File(app.cacheDir, "tmp_image_file1.png").apply { writeText("a photo being taken") }
        // Any SimpleCache left from an earlier test is released and the holder cleared, so
        // CacheHolder.get below builds a new cache that reads its folder. ExoPlayer allows only
        // one unreleased SimpleCache per folder.
        CacheHolder.instance?.simpleCache?.release()
        CacheHolder.instance = null
        // the cache reads its folder when it is made; release waits for that
        CacheHolder.get(app).simpleCache.release()
        // Cleared again so a later test does not get the released cache from the holder.
        CacheHolder.instance = null
        assertTrue(photo.exists())
    }
}

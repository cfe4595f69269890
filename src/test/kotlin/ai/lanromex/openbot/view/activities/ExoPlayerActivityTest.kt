package ai.lanromex.openbot.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExoPlayerActivityTest {

    @Test
    fun fullScreenPlayerHandsUrlAndSpeedBackOnBack() {
        val url = "http://127.0.0.1:9/dmp_backend/intro.mp4"
        val intent = Intent(RuntimeEnvironment.getApplication(), ExoPlayerActivity::class.java)
            .putExtra("ExoPlayer_Video_Url", url)
            .putExtra("ExoPlayer_Playback_Speed", 1.5f)
            .putExtra("ExoPlayer_Play_When_Ready_Subtitle", false)
        val player = Robolectric.buildActivity(ExoPlayerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        player.onBackPressedDispatcher.onBackPressed()

        assertTrue(player.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
        val result = shadowOf(player).resultIntent
        assertEquals(url, result.getStringExtra("ExoPlayer_Video_Url"))
        assertEquals(1.5f, result.getFloatExtra("ExoPlayer_Playback_Speed", 0f))
        assertEquals(false, result.getBooleanExtra("ExoPlayer_Play_When_Ready_Subtitle", true))
    }
}

/*
 * Robolectric tests of sending media in a live chat already connected to the backend's agent. A
 * shared helper feeds a picked image back into the chat window as an activity result. The tests
 * then watch the upload overlay, the chat items and the retry view. Network state and BackendUrl
 * are switched mid-test to produce each failure reason, and teardown resets BackendUrl so the next
 * test does not point at a closed backend.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.client.BackendUrl
import app.util2.CaptureVideoContract
import app.util2.TakePhotoContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import stubs.StandInBackend

/** J20 media in a connected live chat: a gallery pick is uploaded, previewed, sent with its caption; a failed upload retries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class LiveChatMediaTest {

    /**
     * JUnit makes a fresh instance for each test, so each test gets its own running backend,
     * closed in stop().
     */
    private val backend = StandInBackend.start()

    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
    }

    /** Attachment → "Open gallery"; the photo picker answers with the stand-in's card.png, served by the picked app's provider. */
    private fun BotChatActivity.pickFromGallery() {
        // The image is copied into cacheDir so the path in the returned uri points at a real file.
        File(cacheDir, "card.png").writeBytes(javaClass.getResource("/stubs/media/card.png")!!.readBytes())
        binding.ibAttachment.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Index 2 is a position in the attachment popup, not an item id.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(2))
        Robolectric.setupContentProvider(PickedFiles::class.java, "media")
        // The result answers the very Intent the activity started for a result, so the activity's
        // own result handling runs as if the picker had returned.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media${File(cacheDir, "card.png").path}")))
        shadowOf(Looper.getMainLooper()).idle()
    }


    @Test
    fun pickedImageIsUploadedPreviewedAndSentWithItsCaption() {
        val activity = connectToAgent(backend)
        activity.pickFromGallery()
        val overlay = activity.binding.uploadOverlay.binding!!
        assertTrue("preview of the upload", waitUntil { overlay.ivPhotoToBeSent.isShown && overlay.etMessage.isShown })
        overlay.etMessage.setText("The router's label")
        overlay.ibSend.performClick()
        // Both must appear: the image item, carrying the caption and an upload url on the backend,
        // and the agent's acknowledgement naming the file.
        assertTrue("sent with its caption, the agent answers", activity.waitFor { items ->
            items.any { it is IImageWithTextItem && it.imageText == "The router's label" && it.imageUrl!!.startsWith("${backend.url}/dmp_backend/") } &&
                items.any(botSays("Alex: thanks, I received card.png."))
        })
        assertTrue("overlay closed", waitUntil { !activity.binding.uploadOverlay.isShown })
        // Tapping the message's image opens the full-screen viewer.
        activity.tap { it.id == R.id.ivMessageImage }
        assertTrue("photo overlay", activity.binding.imageViewer.isShown)
    }

    @Test
    fun failedUploadShowsItsReasonAndRetryUploadsAgain() {
        val activity = connectToAgent(backend)
        // Going offline before the pick makes the first upload fail on connectivity.
        setOnline(false)
        activity.pickFromGallery()
        val overlay = activity.binding.uploadOverlay.binding!!
        val retry = overlay.vRetry.binding!!
        // Waits until the retry view's second line shows exactly the given string resource, so
        // each reason is checked by its text.
        fun reason(id: Int) = waitUntil { retry.secondText.isShown && retry.secondText.text == activity.getString(id) }
        assertTrue("offline", reason(R.string.upload_failed_due_to_internet_connection_error))
        assertFalse("no caption box", overlay.etMessage.isShown)
        setOnline(true)
        // A backend started and closed at once leaves a url where nothing listens, so the retry
        // gets past the connectivity check but fails with the server reason.
        BackendUrl.value = StandInBackend.start().apply { close() }.url
        retry.firstText.performClick()
        assertTrue("server unreachable", reason(R.string.upload_failed_due_to_server_error))
        BackendUrl.value = backend.url
        retry.firstText.performClick()
        assertTrue("uploaded on retry", waitUntil { overlay.ivPhotoToBeSent.isShown && overlay.etMessage.isShown && !overlay.vRetry.isShown })
    }

    @Test
    fun aCameraResultForAWindowMadeAgainAfterItsProcessDiedDoesNotCrashIt() {
        // the launch that set the photo's uri was on the contract of the window that died
        assertEquals(true to null, TakePhotoContract().parseResult(Activity.RESULT_OK, null))
        // A fresh contract has no uri from an earlier launch, and both must return a pair with a
        // null second part rather than throw.
        assertEquals(true to null, CaptureVideoContract().parseResult(Activity.RESULT_OK, null))
    }
}

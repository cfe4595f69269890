package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.widget.Button
import android.widget.EditText
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import stubs.StandInBackend

/** J20 media in a connected live chat: a gallery pick is uploaded, previewed, sent with its caption; a failed upload retries. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class LiveChatMediaTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
    }

    /** Talk to an agent → Yes → the default form → team Support → connected (as LiveChatTest goes). */
    private fun connect(): BotChatActivity {
        runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).putString("session_id", null) }
        return openChatWindow(backend).get().apply {
            assertTrue("greeting shown", waitFor { items -> items.any { it.isBotItem } })
            type("Talk to an agent")
            tap { it.tag is ILiveChatForm }
            val inputs = mutableListOf<EditText>()
            assertTrue("form shown", waitUntil { inputs.clear(); binding.rvChats.find { if (it is EditText && it.isShown) inputs += it; false }; inputs.size == 2 })
            inputs[0].setText("Ann Lee")
            inputs[1].setText("ann@vendor.example")
            tap { it is Button && it.tag is IMessagesItem }
            tap { (it.tag as? ILiveChatTeam)?.team == "Support" }
            assertTrue("connected", waitUntil { binding.ibAttachment.isShown })
        }
    }

    /** Attachment → "Open gallery"; the photo picker answers with the stand-in's card.png, served by the picked app's provider. */
    private fun BotChatActivity.pickFromGallery() {
        File(cacheDir, "card.png").writeBytes(javaClass.getResource("/stubs/media/card.png")!!.readBytes())
        binding.ibAttachment.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(2))
        Robolectric.setupContentProvider(PickedMedia::class.java, "media")
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media${File(cacheDir, "card.png").path}")))
        shadowOf(Looper.getMainLooper()).idle()
    }

    class PickedMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = File(uri.path!!).let {
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(it.name, it.length())) }
        }
        override fun getType(uri: Uri) = "image/png"
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun pickedImageIsUploadedPreviewedAndSentWithItsCaption() {
        val activity = connect()
        activity.pickFromGallery()
        val overlay = activity.binding.uploadOverlay.binding!!
        assertTrue("preview of the upload", waitUntil { overlay.ivPhotoToBeSent.isShown && overlay.etMessage.isShown })
        overlay.etMessage.setText("The router's label")
        overlay.ibSend.performClick()
        assertTrue("sent with its caption, the agent answers", activity.waitFor { items ->
            items.any { it is IImageWithTextItem && it.imageText == "The router's label" && it.imageUrl!!.startsWith("${backend.url}/dmp_backend/") } &&
                items.any(botSays("Alex: thanks, I received card.png."))
        })
        assertTrue("overlay closed", waitUntil { !activity.binding.uploadOverlay.isShown })
        activity.tap { it.id == R.id.ivMessageImage }
        assertTrue("photo overlay", activity.binding.imageViewer.isShown)
    }

    @Test
    fun failedUploadShowsItsReasonAndRetryUploadsAgain() {
        val activity = connect()
        setOnline(false)
        activity.pickFromGallery()
        val overlay = activity.binding.uploadOverlay.binding!!
        val retry = overlay.vRetry.binding!!
        fun reason(id: Int) = waitUntil { retry.secondText.isShown && retry.secondText.text == activity.getString(id) }
        assertTrue("offline", reason(R.string.upload_failed_due_to_internet_connection_error))
        assertFalse("no caption box", overlay.etMessage.isShown)
        setOnline(true)
        BackendUrl.value = StandInBackend.start().apply { close() }.url
        retry.firstText.performClick()
        assertTrue("server unreachable", reason(R.string.upload_failed_due_to_server_error))
        BackendUrl.value = backend.url
        retry.firstText.performClick()
        assertTrue("uploaded on retry", waitUntil { overlay.ivPhotoToBeSent.isShown && overlay.etMessage.isShown && !overlay.vRetry.isShown })
    }
}

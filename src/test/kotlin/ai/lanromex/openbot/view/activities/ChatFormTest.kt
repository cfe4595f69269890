/*
 * Drives the chat-form and custom HTML form journeys in the chat window. Each test clears the
 * stored session, opens the window, types a journey name, and then fills, picks and taps views
 * found in the chat list. Files are picked through a content provider that serves cache files by
 * path, and the date is set through the fragment's DatePickerDialog. The last test runs
 * FormValidator alone, with no window. The 3000dp screen height lets the list lay out more of the
 * form at once, which matters because the helpers only find views that are shown.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import app.chat.form.FormDropDownView
import app.chat.form.FormFileUploadView
import app.chat.form.FormTextAreaView
import app.chat.form.FormTextFieldView
import app.client.BackendUrl
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.runBlocking
import app.chat.getLanguageCode
import app.forms.validation.FormValidator
import java.io.File
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StandInBackend

/** J14 chat form and J15 custom HTML form, filled and used in the chat window against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class ChatFormTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        closeChatWindows()
        backend.close()
        BackendUrl.value = null
        // The session is forgotten last, after the windows are gone, so no later test starts with
        // this backend's session id.
        forgetSession()
    }

    /** Each test's stand-in knows only the sessions it made: with none stored, the bubble fetches a new one. */
    private fun forgetSession() = runBlocking { SimpleKeyValueStore(RuntimeEnvironment.getApplication()).putString("session_id", null) }

    private fun ask(journey: String): BotChatActivity {
        forgetSession()
        return openChatWindow(backend).get().apply {
            assertTrue("greeting shown", waitFor { items -> items.any { it.isBotItem } })
            type(journey)
        }
    }

    /**
     * Finds the text field by its second label; find returns null when nothing matches, and the
     * cast then throws.
     */
    private fun BotChatActivity.text(label: String) =
        binding.rvChats.find { it is FormTextFieldView && it.binding!!.secondLabel.text == label } as FormTextFieldView

    /**
     * The !! fails the test at once when no shown view matches; unlike tap, this does not wait.
     */
    private fun BotChatActivity.shown(match: (View) -> Boolean) = binding.rvChats.find { it.isShown && match(it) }!!

    /** The document picker answers with [file], which the picked app's provider names and opens. */
    private fun BotChatActivity.pickFile(file: File) {
        tap { it.id == R.id.tvFileName }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        Robolectric.setupContentProvider(PickedFiles::class.java, "documents")
        shadowOf(this).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://documents${file.path}")))
        // Idled so the activity handles the result and queries the provider before the caller
        // checks the file view.
        shadowOf(Looper.getMainLooper()).idle()
    }


    @Test
    fun formFilledAsAUserReachesTheStandInAndTheBotAnswers() {
        val activity = ask("Book a visit")
        activity.tap { it is Button && it.text == "Book" }
        val required = activity.getString(R.string.required_field)
        assertEquals(required, activity.text("Name").binding!!.firstLabel.text.toString())

        activity.text("Name").binding!!.firstInput.setText("Ann Lee")
        activity.text("Phone").binding!!.firstInput.setText("9876543210")
        activity.text("Guests").binding!!.firstInput.setText("3")
        activity.text("PIN").binding!!.firstInput.setText("1234")
        activity.text("Email").binding!!.firstInput.setText("ann@vendor.example")
        (activity.shown { it is FormTextAreaView } as FormTextAreaView).binding!!.input.setText("A quiet room please")
        activity.shown { it is RadioButton && it.text == "Phone" }.performClick()
        activity.shown { it is CheckBox && it.text == "Loans" }.performClick()
        (activity.shown { it is FormDropDownView } as FormDropDownView).binding!!.spinner.setSelection(1)

        activity.tap { it.tag is IFormDateItem }
        // 5 March of next year; the same year appears in the expected visit_date.
        val day = Calendar.getInstance().apply { add(Calendar.YEAR, 1); set(Calendar.MONTH, Calendar.MARCH); set(Calendar.DAY_OF_MONTH, 5) }
        val picker = (activity.supportFragmentManager.findFragmentByTag("date_picker_tag") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(day[Calendar.YEAR], Calendar.MARCH, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val id = File(activity.cacheDir, "id.pdf").apply { writeText("passport scan") }
        activity.pickFile(id)
        assertTrue("file shown", waitUntil { (activity.shown { it is FormFileUploadView } as FormFileUploadView).binding!!.inputField.text.toString() == "id.pdf" })

        // on a device whose digits are not Latin, the date still goes as yyyy-MM-dd in Latin digits
        val locale = Locale.getDefault()
        // The default locale is switched only around the submit and restored in finally, so a
        // failure cannot leave later tests in ar-EG.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        // The expected echo shows what the form sends: the phone with a +91 prefix, the radio
        // choice and dropdown as their values (call, bellecour) rather than their labels, and the
        // file by its name.
        val received = "name: Ann Lee, phone: +91 9876543210, guests: 3, pin: 1234, email: ann@vendor.example, message: A quiet room please, " +
            "contact_by: call, interests: Loans, branch: bellecour, visit_date: ${day[Calendar.YEAR]}-03-05, id_document: id.pdf"
        try {
            activity.tap { it is Button && it.text == "Book" }
            assertTrue("bot's follow-up shown", activity.waitFor { items -> items.any(botSays("Thank you, we received $received.")) })
        } finally {
            Locale.setDefault(locale)
        }
        // The form's last container holds only the Book button; once the form is submitted, its
        // item is marked and the shown button is disabled.
        val button = activity.chatAdapter.chatItems.filterIsInstance<IChatFormItem>().single().formItemContainers.last().formsItems.single() as IFormButtonItem
        assertTrue("submitted", waitUntil { button.isSubmitted && !activity.shown { it is Button && it.text == "Book" }.isEnabled })
    }

    @Test
    fun customFormPageChangesTheLanguageAndStartsAJourney() {
        val activity = ask("Preferences")
        assertTrue("form shown", waitUntil { activity.binding.rvChats.find { it is WebView && it.isShown } != null })
        val web = shadowOf(activity.shown { it is WebView } as WebView)
        // The HTML form is loaded as Base64 data, which is decoded to check that the page calls
        // Android.startQuickJourney.
        assertTrue(String(Base64.decode(web.lastLoadData.data, Base64.DEFAULT)).contains("Android.startQuickJourney('Products', 'Our products')"))
        // the page's scripts reach the bridge's @JavascriptInterface methods by reflection, as here
        val android = web.getJavascriptInterface("Android")
        android.javaClass.getMethod("changeLanguage", String::class.java).invoke(android, "fr")
        assertTrue("chip shows fr", waitUntil { activity.binding.languageText.text.toString() == "fr" })
        // The check reads both the language chip and the code the view model's language repository
        // gives.
        assertTrue("chat sends in fr", waitUntil { runBlocking { activity.chatViewModel.languageRepository.getLanguageCode() } == "fr" })
        android.javaClass.getMethod("startQuickJourney", String::class.java, String::class.java).invoke(android, "Products", "Our products")
        // The French reply shows that the language change reached the chat requests.
        assertTrue("journey answered in French", activity.waitFor { items -> items.any(botSays("Voici ce que nous proposons")) })
    }

    @Test
    fun fileOver2MbIsRefusedAndAFailedSubmitToasts() {
        val activity = ask("Contact us")
        // One byte over 2 MiB (2,097,153 bytes), so the size check must refuse it.
        activity.pickFile(File(activity.cacheDir, "big.pdf").apply { writeBytes(ByteArray(2 * 1024 * 1024 + 1)) })
        val refused = activity.getString(R.string.file_size_2mb_exceeded)
        assertTrue("refused", waitUntil { ShadowToast.getTextOfLatestToast() == refused })
        assertEquals(refused, (activity.shown { it is FormFileUploadView } as FormFileUploadView).binding!!.errorText.text.toString())

        activity.text("Name").binding!!.firstInput.setText("Ann Lee")
        // Pointing BackendUrl at port 1 on localhost makes the submit fail to connect; the @After
        // step clears it.
        BackendUrl.value = "http://127.0.0.1:1"
        activity.tap { it is Button && it.text == "Submit" }
        val failed = activity.getString(R.string.failed_to_submit_form)
        assertTrue("failure toasted", waitUntil { ShadowToast.getTextOfLatestToast() == failed })
        // After a failed submit, the button's item must be neither submitted nor loading.
        assertTrue("not submitted, no longer busy", waitUntil {
            (activity.shown { it is Button && it.text == "Submit" }.tag as IFormButtonItem).let { !it.isSubmitted && !it.isLoading }
        })
    }

    @Test
    fun textFieldLengthAndEmailRules() {
        val context = RuntimeEnvironment.getApplication()
        // Builds a text item with a maximum of 40 and a minimum of 2 as its first two arguments,
        // runs the validator on it, and returns the item's errorMessage.
        fun error(value: String, type: String = "text") = IFormTextItem(40, 2, value = value, textBoxTypeSelected = type, isRequired = false, labelName = "Name")
            .also { FormValidator.validate(it, context) }.errorMessage
        assertEquals("Enter at least 2 characters", error("A"))
        assertEquals("Enter at most 40 characters", error("A".repeat(41)))
        // An address with no dot in its domain is refused; a full domain passes with no error.
        assertEquals(context.getString(R.string.invalid_email), error("ann@vendor", "email"))
        assertEquals(null, error("ann@vendor.example", "email"))
    }
}

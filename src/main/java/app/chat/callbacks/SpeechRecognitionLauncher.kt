/*
 * Starts the system speech recognizer through the activity's registered result launcher. It asks
 * for free-form recognition in the device's default language and shows a localized prompt. The
 * recognized text comes back to that launcher's result callback.
 */
package app.chat.callbacks

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.content.Intent
import android.speech.RecognizerIntent
import java.util.Locale

internal class SpeechRecognitionLauncher(private val activity: BotChatActivity) : Function0<Unit> {
    override fun invoke() {
        activity.speechResultLauncher.launch(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                // toLanguageTag produces a BCP 47 tag such as en-US, which is the form
                // EXTRA_LANGUAGE takes.
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
                putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.speak_now))
            }
        )
    }
}

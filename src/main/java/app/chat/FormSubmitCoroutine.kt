/*
 * Validates a form-style chat message and, if it passes, submits its field values through a
 * live-chat agent connection. Input type, field presence and email format are checked first, then
 * network access. The loading flag is set only after those checks, so returns made before it leave
 * loading untouched. The form data, stored preferences, bot config and device details are passed
 * to AgentConnectWithTimeout, which runs on the live chat session's dispatcher. Only after that
 * call returns are the language saved, the form items removed and loading cleared. Any exception
 * shows a failure toast and clears loading.
 */
package app.chat

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem.IMessagesStyle
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import android.content.Context
import android.os.Build
import app.util2.EmailValidator
import app.util2.showToastInScope
import kotlinx.coroutines.withContext
import livechat.AgentConnectWithTimeout

internal class FormSubmitCoroutine(
    private val messageItem: IMessagesItem,
    private val viewModel: ChatViewModel,
    private val widthPx: Int,
    private val heightPx: Int,
    private val isLandscape: Boolean,
    private val location: ILocation?
) {
    suspend operator fun invoke() {
        try {
            if (messageItem.messagesStyle != IMessagesStyle.FORM) return
            val form = messageItem.extras as? ILiveChatForm ?: return
            // Only these four input types are submitted: for example "email_id" continues, while
            // any other value returns without doing anything.
            val requiredInputType = form.inputType == "id"
                    || form.inputType == "phone_number"
                    || form.inputType == "email_id"
                    || form.inputType == "default_form"
            if (!requiredInputType || messageItem.messages.isEmpty()) return

            for (formItem in messageItem.messages) {
                // A message that is not an IFormTextItem yields a null value, so it fails the
                // blank check below and stops submission with the required-value toast.
                val textItem = formItem as? IFormTextItem
                val value = textItem?.value
                if (value.isNullOrBlank()) {
                    viewModel.showToastInScope(
                        viewModel.getApplication<android.app.Application>().getString(R.string.value_required))
                    return
                }
                if (form.inputType == "email_id") {
                    // An invalid email returns silently, with no toast and without touching
                    // loading.
                    if (!EmailValidator.isValid(value)) return
                }
            }

            if (!viewModel.isNetworkAvailable()) return
            viewModel.setLoading(true)
            // Network is checked again after loading is switched on; if it is gone, loading is
            // switched back off before returning.
            if (!viewModel.isNetworkAvailable()) {
                viewModel.setLoading(false)
                return
            }
            val liveChatSession = viewModel.liveChatSession.value
            val botSettings = viewModel.chatWindowConfig
            val botId = botSettings?.botId
            val displayOutput = form.displayOutput

            val formData: HashMap<String, String?> = HashMap()
            // For default_form every text field is keyed by its label, with a missing label
            // becoming an empty key; a repeated label keeps the last value. Other types send only
            // the first field as user_name.
            if (form.inputType == "default_form") {
                for (formItem in messageItem.messages) {
                    val textItem = formItem as? IFormTextItem
                    if (textItem != null) {
                        formData[textItem.labelName ?: ""] = textItem.value
                    }
                }
            } else {
                // first() cannot throw here, because empty messages already returned above.
                formData["user_name"] = (messageItem.messages.first() as? IFormTextItem)?.value
            }
            val language = viewModel.languageRepository.getPreviousLanguage()
            val sessionId = viewModel.sessionRepository.getPreference("session_id")
            val userId = viewModel.sessionRepository.getPreference("user_id")
            val settingId = form.settingId
            // The bot config is read again here, after the suspending lookups above
            val intId = viewModel.chatWindowConfig?.intId
            val intName = viewModel.chatWindowConfig?.intName
            val osName = "Android"
            val osVersion = Build.VERSION.SDK_INT.toString()
            val orientation = if (isLandscape) "landscape" else "portrait"
            val formText = viewModel.getFormUserName(messageItem, form)

            // withContext rethrows any exception from this block, so a failed connection reaches
            // the catch below and skips the cleanup steps.
            withContext(liveChatSession.dispatcher) {
                livechat.AgentConnectWithTimeout(
                    botId, "bot", displayOutput, false, formData, language,
                    sessionId, settingId, userId, intId,
                    intName, null, osName, osVersion, heightPx, orientation, widthPx,
                    location, formText, null, null, form.userTeam, null, liveChatSession
                ).invoke(this)
            }
            // These steps run only after the agent call returns normally.
            viewModel.languageRepository.saveCurrentAsPrevious()
            viewModel.removeFormChatItems(form)
            viewModel.setLoading(false)
        } catch (e: Exception) {
            viewModel.showToastInScope(viewModel.getApplication<android.app.Application>().getString(R.string.failed_to_submit_form))
            viewModel.setLoading(false)
        }
    }
}

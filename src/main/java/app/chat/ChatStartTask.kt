/*
 * Starts the greeting journey once the config passes its checks. If the network or socket is down,
 * it only flags the greeting as pending; otherwise it launches SendMessageLambda on the IO
 * dispatcher.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import androidx.lifecycle.viewModelScope
import app.util2.EmailValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatStartTask(
    private val viewModel: ChatViewModel,
    private val chatWindowConfig: IBotChatWindowConfig?,
    private val isReopened: Boolean
) {
    fun run() {
        val senderIdRaw = chatWindowConfig?.greetingJourney ?: return

        // If EmailValidator.validate returns null, the task ends silently; the validated value
        // becomes the sender id.
        val senderId = EmailValidator.validate(senderIdRaw) ?: return

        // This is checked after validation, so a disabled journey never sets greetingPending.
        val config = chatWindowConfig?.takeIf { it.enableGreetingJourney == true } ?: return

        // Without network or socket the greeting is only marked as pending
        if (!viewModel.isNetworkAvailable()) {
            viewModel.greetingPending = true
            return
        }

        if (!viewModel.chatSocket.connected()) {
            viewModel.greetingPending = true
            return
        }


        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SendMessageLambda(viewModel, isReopened, senderId, config).run()
        }
    }
}

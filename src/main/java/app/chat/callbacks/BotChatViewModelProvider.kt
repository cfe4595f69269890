/*
 * Returns the ChatViewModel scoped to the given BotChatActivity on each call, so repeated calls
 * share one instance while that activity's ViewModel store lives.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.ChatViewModel

class BotChatViewModelProvider(private val activity: BotChatActivity) : () -> ChatViewModel {

    override fun invoke(): ChatViewModel {
        return ViewModelProvider(activity).get(ChatViewModel::class.java)
    }
}

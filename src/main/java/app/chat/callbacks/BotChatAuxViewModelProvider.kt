/*
 * Returns the SessionViewModel scoped to the given BotChatActivity on each call, so repeated calls
 * get the same instance while that activity's ViewModel store lives.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.SessionViewModel

class BotChatAuxViewModelProvider(private val activity: BotChatActivity) : () -> SessionViewModel {

    override fun invoke(): SessionViewModel {
        return ViewModelProvider(activity).get(SessionViewModel::class.java)
    }
}

/*
 * Observer callback that passes each ConnectionState value, or null, straight to the connection
 * state view.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import app.chat.ConnectionState

internal class ChatDataBinder(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        activity.binding.connectionStateView.setData(value as ConnectionState?)
    }
}

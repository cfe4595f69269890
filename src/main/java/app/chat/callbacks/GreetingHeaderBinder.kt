/*
 * Observer callback that passes each greeting-with-header value, or null, to the header view; any
 * other type fails the cast with ClassCastException.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageWithHeader
import ai.lanromex.openbot.view.activities.BotChatActivity

internal class GreetingHeaderBinder(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        activity.binding.headerView.setData(value as IGreetingMessageWithHeader?)
    }
}

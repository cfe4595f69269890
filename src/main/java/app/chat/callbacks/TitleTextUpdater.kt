package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity

/**
 *  Lambda to update the title text.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class TitleTextUpdater(private val activity: BotChatActivity) : Function1<String?, Unit> {
    override fun invoke(title: String?) = run {
        // A null title becomes an empty string, which clears the previous title.
        activity.binding.titleText.text = title ?: ""
    }
}

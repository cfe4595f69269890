package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import app.util2.hideKeyboard

internal class FeedbackRequestHandler(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val modal = value
        if (modal != null) {
            activity.hideKeyboard()
        }
        activity.binding.feedbackView.bind(modal, activity)
    }
}

/*
 * Observer callback that binds the feedback view to each value. A non-null value hides the
 * keyboard first, while null is bound without touching the keyboard.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import app.util2.hideKeyboard

internal class FeedbackRequestHandler(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if (value != null) {
            activity.hideKeyboard()
        }
        activity.binding.feedbackView.bind(value, activity)
    }
}

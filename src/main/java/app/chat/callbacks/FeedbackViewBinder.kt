package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.view.activities.BotChatActivity

/**
 *  Lambda for binding the feedback view.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class FeedbackViewBinder(private val activity: BotChatActivity) : Function1<IBotFeedbackRequest?, Unit> {
    override fun invoke(value: IBotFeedbackRequest?) = run {
        // The request is passed straight to the feedback view, including null, with no checks in
        // this binder.
        activity.binding.feedbackStatusBinder.bindFeedback(
            iBotFeedbackRequest = value,
            activity = activity,
        )
    }
}

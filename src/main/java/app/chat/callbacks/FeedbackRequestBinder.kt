/*
 * Shows or hides the feedback status view to match a feedback request. A null request hides the
 * view. Otherwise the thumb selection is set by submit status. The two thumb images accept clicks
 * only while feedback is not yet submitted, and then click handling goes to the activity.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest.IBotFeedbackSubmitStatus
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackNegativeClick
import ai.lanromex.openbot.model.pojos.internal.common.IBotFeedbackPositiveClick
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View

/**
 *  Lambda to bind the feedback request.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class FeedbackRequestBinder(private val activity: BotChatActivity) : Function1<IBotFeedbackRequest?, Unit> {
    override fun invoke(value: IBotFeedbackRequest?) = run {
        val feedbackView = activity.binding.feedbackStatusBinder

        when (value) {
            null -> feedbackView.visibility = View.GONE
            else -> {
                // Both images are made unclickable first, so a view that was bound earlier as
                // NOT_SUBMITTED does not stay clickable once the status becomes submitted.
                feedbackView.binding?.thirdImage?.isClickable = false
                feedbackView.binding?.firstImage?.isClickable = false

                when (value.iBotFeedbackSubmitStatus) {
                    // Neither thumb is selected here. The third image is the positive choice and
                    // the first image the negative one.
                    IBotFeedbackSubmitStatus.NOT_SUBMITTED -> {
                        feedbackView.setThumbsVisibility(thumbsUpSelected = false, thumbsDownSelected = false)
                        feedbackView.binding?.thirdImage?.isClickable = true
                        // The tag wraps the request, so the activity's click listener gets a view
                        // carrying both the request and which choice was made.
                        feedbackView.binding?.thirdImage?.tag = IBotFeedbackPositiveClick(value)
                        feedbackView.binding?.thirdImage?.setOnClickListener(activity)
                        feedbackView.binding?.firstImage?.isClickable = true
                        feedbackView.binding?.firstImage?.tag = IBotFeedbackNegativeClick(value)
                        feedbackView.binding?.firstImage?.setOnClickListener(activity)
                    }
                    // Only thumbs up is shown as selected, and both images stay unclickable after
                    // the reset above.
                    IBotFeedbackSubmitStatus.SUBMITTED_POSITIVE -> {
                        feedbackView.setThumbsVisibility(thumbsUpSelected = true, thumbsDownSelected = false)
                    }
                    IBotFeedbackSubmitStatus.SUBMITTED_NEGATIVE -> {
                        feedbackView.setThumbsVisibility(thumbsUpSelected = false, thumbsDownSelected = true)
                    }
                }        
                // The view is made visible only after the images are configured, and in every
                // non-null case.
                feedbackView.visibility = View.VISIBLE
            }
        }
        // The when is a statement, so an explicit Unit gives the Function0-style return type Unit.
        Unit
    }
}

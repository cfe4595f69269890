/*
 * Submits a numeric rating for a live chat through FeedbackSubmitter with no additional data.
 * Unlike the question variant, it does not catch exceptions from submitFeedback, so they reach the
 * caller.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData

class SubmitFeedbackRatingCoroutine(
    private val feedbackSubmitter: FeedbackSubmitter,
    private val liveChatData: ILiveChatData,
    private val rating: Int
) {
    suspend operator fun invoke(): Any? {
        return feedbackSubmitter.submitFeedback(
            item = liveChatData,
            feedback = rating,
            additionalData = null
        )
    }
}

/*
 * Submits the answer to an additional feedback question for a live chat through FeedbackSubmitter,
 * with no rating. It returns the submitter's result, or null if the call throws, so a null result
 * cannot be told apart from a failure.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion

class SubmitFeedbackQuestionCoroutine(
    private val feedbackSubmitter: FeedbackSubmitter,
    private val liveChatData: ILiveChatData,
    private val question: ILiveChatFeedbackAdditionalQuestion?
) {
    suspend operator fun invoke(): Any? {
        return try {
            feedbackSubmitter.submitFeedback(
                item = liveChatData,
                feedback = null,
                additionalData = question
            )
        } catch (e: Exception) {
            null
        }
    }
}

package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion

suspend fun submitFeedbackQuestionCoroutine(
    feedbackSubmitter: FeedbackSubmitter,
    liveChatData: ILiveChatData?,
    question: ILiveChatFeedbackAdditionalQuestion?
): Any? {
    return try {
        feedbackSubmitter.submitFeedback(
            liveChatData = liveChatData,
            rating = null,
            additionalQuestion = question
        )
    } catch (e: Exception) {
        null
    }
}

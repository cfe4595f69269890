package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData

suspend fun submitFeedbackRatingCoroutine(
    feedbackSubmitter: FeedbackSubmitter,
    liveChatData: ILiveChatData?,
    rating: Int
): Any? {
    return feedbackSubmitter.submitFeedback(
        liveChatData = liveChatData,
        rating = rating,
        additionalQuestion = null
    )
}

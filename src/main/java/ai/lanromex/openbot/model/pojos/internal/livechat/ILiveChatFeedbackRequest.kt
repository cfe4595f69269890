/*
 * Carries a feedback survey message, ratings keyed by integer, and mutable selection, loading and
 * additional-question state.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

data class ILiveChatFeedbackRequest(
    val surveyMessage: String?,
    val ratings:  Map<Int, ILiveChatRatingItem>,
    var selectedIndex: Int = 0,
    var isLoading : Boolean = false,
    var additionalQuestion: ILiveChatFeedbackAdditionalQuestion? = null,
    val liveChatData : ILiveChatData? = null
)

/*
 * Holds an additional feedback question, its positive flag, type, messages and a mutable answer.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

data class ILiveChatFeedbackAdditionalQuestion(
    val additionalQuestion: String?,
    val isPositive : Boolean?,
    var additionalAnswer: String?,
    val messages: Any?,
    val type: String?
)

/*
 * Carries identifiers for a live-chat business-away case, such as the business hours id, channel,
 * session ids, form, user and team, all nullable strings.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

data class ILiveChatBusinessAwayData(
    val bHoursId: String?,
    val channel: String?,
    val currentSessionId: String?,
    val formId: String?,
    val formType: String?,
    val intId: String?,
    val name: String?,
    val sessionId: String?,
    val userId: String?,
    val userTeam: String?
) {
    /**
     * Builds the same ClassName(field=value, ...) shape as the generated data-class text, and
     * string templates print a null field as null.
     */
    override fun toString(): String {
        return buildString {
            append("ILiveChatBusinessAwayData(")
            append("bHoursId=$bHoursId, ")
            append("channel=$channel, ")
            append("currentSessionId=$currentSessionId, ")
            append("formId=$formId, ")
            append("formType=$formType, ")
            append("intId=$intId, ")
            append("name=$name, ")
            append("sessionId=$sessionId, ")
            append("userId=$userId, ")
            // The last field has no trailing separator, so the text ends as userTeam=x).
            append("userTeam=$userTeam")
            append(")")
        }
    }
}

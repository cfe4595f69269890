/*
 * Groups four optional strings that a tabular info item carries as responseParams.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class ITabularInfoResponseParams(
    val search: String?,
    val searchLocation: String?,
    val select: String?,
    val submit: String?
)

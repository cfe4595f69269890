package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * Holds a message for a named channel, with optional extras.
 */
data class IPendingMessageItem(val channelName : String, val message : String, val fieldText : String?, val isFromProcessTree : Boolean?, val queryType: String?)

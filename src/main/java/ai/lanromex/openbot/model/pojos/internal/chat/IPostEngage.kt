package ai.lanromex.openbot.model.pojos.internal.chat

/**
 * Pairs a rule id with a time in seconds.
 */
data class IPostEngage(val ruleId : String, val timeInSec : Long)

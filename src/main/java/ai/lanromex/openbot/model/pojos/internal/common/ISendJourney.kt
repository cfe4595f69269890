/*
 * Journey name, optional field text and a process-tree flag, all compared by value.
 */
package ai.lanromex.openbot.model.pojos.internal.common

data class ISendJourney(val journeyName: String, val fieldText: String?, val isFromProcessTree: Boolean)

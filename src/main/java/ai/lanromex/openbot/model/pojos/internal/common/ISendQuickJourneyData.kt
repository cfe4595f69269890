/*
 * Journey name plus field text, which is null when left out.
 */
package ai.lanromex.openbot.model.pojos.internal.common

data class ISendQuickJourneyData(val journeyName: String, val fieldText: String? = null)

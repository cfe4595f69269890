/*
 * Holds a nullable journey name and field text as one immutable value, printed by a matching
 * toString.
 */
package ai.lanromex.openbot.model.pojos.internal.botfeedback

data class IFeedbackJourney(val journeyName: String?,
                            val fieldText: String?) {

    override fun toString(): String {
        return "IFeedbackJourney(journeyName=$journeyName, fieldText=$fieldText)"
    }
}

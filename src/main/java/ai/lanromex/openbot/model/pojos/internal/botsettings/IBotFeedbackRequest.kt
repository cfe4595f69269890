/*
 * Carries a survey message with state that changes in place: the selection, a submitting flag, the
 * submit and click statuses, and the show-after thresholds. Kotlin's Parcelize plugin lets the
 * whole object pass through an Android Parcel.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and reads every constructor property. Because most of them are var, equals and
 * hashCode change whenever one is mutated.
 */
@Parcelize
data class IBotFeedbackRequest(val surveyMessage: String?,
                               var selectedIndex: Int = 0,
                               var isSubmitting: Boolean = false,
                               var iBotFeedbackSubmitStatus: IBotFeedbackSubmitStatus = IBotFeedbackSubmitStatus.NOT_SUBMITTED,
                               var iBotFeedbackClickedStatus: IBotFeedbackClickedStatus = IBotFeedbackClickedStatus.NOT_CLICKED,
                               var showAfterSeconds: Int = 0,
                               var showAfterMessages: Int = 0) : Parcelable {

    /**
     * Both status enums default to their NOT_ value, so a new request reads as untouched until a
     * status is set.
     */
    enum class IBotFeedbackSubmitStatus { SUBMITTED_POSITIVE, SUBMITTED_NEGATIVE, NOT_SUBMITTED }

    enum class IBotFeedbackClickedStatus { CLICKED_POSITIVE, CLICKED_NEGATIVE, NOT_CLICKED }

    override fun toString(): String {
        return "IBotFeedbackRequest(surveyMessage=$surveyMessage," +
                " selectedIndex=$selectedIndex, isSubmitting=$isSubmitting," +
                " iBotFeedbackSubmitStatus=$iBotFeedbackSubmitStatus," +
                " iBotFeedbackClickedStatus=$iBotFeedbackClickedStatus," +
                " showAfterSeconds=$showAfterSeconds, showAfterMessages=$showAfterMessages)"
    }
}

/*
 * Wraps one IBotFeedbackRequest; as a data class, equality compares that request.
 */
package ai.lanromex.openbot.model.pojos.internal.common

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest

data class IBotFeedbackNegativeClick(val iBotFeedbackRequest: IBotFeedbackRequest)

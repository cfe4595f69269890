/*
 * Has no fields, so its instances differ only by their type.
 */
package ai.lanromex.openbot.model.pojos.internal.common

class IBotFeedbackCancelClick

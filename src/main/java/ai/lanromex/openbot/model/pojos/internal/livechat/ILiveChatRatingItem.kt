/*
 * Pairs a rating value, which may be null, with whether it is positive.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

data class ILiveChatRatingItem(
  val isRatingPositive: Boolean,
  val rating: String?
)

/*
 * Names the two causes recorded for a failed media upload.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

enum class ILiveChatMediaUploadFailure {
  NETWORK_FAILURE,
  SERVER_FAILURE
}

/*
 * Holds one live chat media attachment's preview, upload and sending state, plus optional retry
 * data.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * Only isSendingMessage, mediaText and retryData can change in place; the other fields change only
 * through copy.
 */
data class ILiveChatMediaData(
  val showPreview: Boolean,
  val isUploading: Boolean,
  var isSendingMessage: Boolean,
  val uploadedUrl: String? = null,
  val mediaType: String? = null,
  val mediaThumbnail: String? = null,
  var mediaText: String? = null,
  val mediaSize: String? = null,
  val mediaName: String? = null,
  val clearMessage: Boolean = false,
  var retryData: ILiveChatMediaRetryData? = null
)

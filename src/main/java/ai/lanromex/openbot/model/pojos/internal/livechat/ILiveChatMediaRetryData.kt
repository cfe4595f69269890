/*
 * Pairs the Uri of a failed media upload with the reason it failed, for a retry.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

import android.net.Uri

data class ILiveChatMediaRetryData(
  var failedMediaData: Uri? = null,
  var failureReason: ILiveChatMediaUploadFailure? = null
)

/*
 * Uploads one file to the live chat API as a multipart form with a bot_id field and a file part,
 * then deletes the file's parent directory. If the server accepts the upload, the returned media
 * details are mapped into ILiveChatMediaData. Any failure yields null.
 */
package livechat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import api.LiveChatApi
import app.client.ApiClient
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MediaUploader(private val botId: String, private val file: File, private val mimeType: String) {
    suspend fun upload() =
        try {
            val response = ApiClient.provider.getInstance().retrofit.create(LiveChatApi::class.java).handleMedia(
                HashMap<String, RequestBody>().apply {
                    put(
                        "bot_id",
                        botId.toRequestBody(MultipartBody.FORM)
                    )
                },
                ArrayList<MultipartBody.Part>().apply {
                    add(
                        MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            file.asRequestBody(mimeType.toMediaTypeOrNull())
                        )
                    )
                }
            )
            // Delete the file's parent directory
            try {
                // This runs only after handleMedia returns, whatever the response status. It
                // removes the whole directory, including any other files in it. If the request
                // throws, the outer catch skips this step.
                file.parentFile?.run {
                    if (exists()) deleteRecursively()
                }
            } catch (e: Exception) {
            }
            // Same acceptance rule as the other live chat calls: HTTP success, code 200 and a true
            // success flag.
            if (!response.isSuccessful || response.code() != 200 || response.body()?.success != true) null
            else response.body()?.data?.response?.run {
                // The first three flags are fixed at true, false and false, and the seventh
                // argument is null. Only the media fields come from the server reply.
                ILiveChatMediaData(
                    true,
                    false,
                    false,
                    mediaUrl,
                    mediaType,
                    mediaThumbnail,
                    null,
                    mediaSize,
                    mediaName
                )
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the upload call itself, in which case the
            // directory is left in place.
            null
        }
}

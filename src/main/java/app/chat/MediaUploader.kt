/*
 * Uploads a chosen file to live chat: it checks the network, posts an in-progress media state,
 * then reads metadata, copies the file to cache and sends it with the bot id. invoke posts a reset
 * state only when upload returns false or throws. upload reports server and network failures
 * itself.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure
import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livechat.MediaUploader as MediaUploadTask
import app.util2.FileMetadataQuery
import app.util2.NetworkUtils
import app.util2.UriToCacheCopier

class MediaUploader(
    private val viewModel: ChatViewModel,
    private val uri: Uri?,
    private val resolver: ContentResolver
) {
    suspend operator fun invoke() {
        // Any exception thrown below is treated the same as a false result.
        val success = try {
            if (!viewModel.isNetworkAvailable()) {
                viewModel.onMediaUploadFailed(uri, ILiveChatMediaUploadFailure.NETWORK_FAILURE)
                // Returning here skips the reset post, since onMediaUploadFailed has already been
                // called for this case.
                return
            }
            viewModel._liveChatMediaLiveData.postValue(
                ILiveChatMediaData(true, true, false)
            )
            upload()
        } catch (e: Exception) {
            false
        }
        if (!success) {
            viewModel._liveChatMediaLiveData.postValue(
                ILiveChatMediaData(false, false, false)
            )
        }
    }

    private suspend fun upload(): Boolean {
        // Each missing prerequisite (uri, metadata, cached copy, bot id) returns false, so invoke
        // posts the reset state with no failure reason.
        val fileUri = uri ?: return false
        val metadata = withContext(Dispatchers.Default) {
            FileMetadataQuery(resolver, fileUri)()
        } ?: return false
        val cachedFile = withContext(Dispatchers.IO) {
            UriToCacheCopier(metadata, resolver, viewModel.getApplication<Application>(), fileUri)()
        } ?: return false
        val botId = viewModel.chatWindowConfig?.botId ?: return false
        val processor = viewModel.liveChatSession.value
        // The upload runs on the live chat session's own dispatcher.
        val mediaData = withContext(processor.dispatcher) {
            MediaUploadTask(
                botId,
                cachedFile,
                metadata.mimeType
            ).upload()
        }
        if (mediaData == null) {
            // A null result is classified by current connectivity: connected gives SERVER_FAILURE,
            // disconnected gives NETWORK_FAILURE.
            if (NetworkUtils.isConnected(viewModel.getApplication<Application>())) {
                viewModel.onMediaUploadFailed(
                    fileUri,
                    ILiveChatMediaUploadFailure.SERVER_FAILURE
                )
            } else {
                viewModel.onMediaUploadFailed(
                    fileUri,
                    ILiveChatMediaUploadFailure.NETWORK_FAILURE
                )
            }
            return true // reported with its reason and Retry: not hidden as a failure without one
        }
        // On success the returned media data replaces the in-progress state.
        viewModel._liveChatMediaLiveData.postValue(mediaData)
        return true
    }
}

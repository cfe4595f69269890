/*
 * Turns a content URI picked for a form file field into a cached local file: metadata is read on
 * Default, oversized files are rejected, and the rest are copied to cache on IO. Every outcome
 * except missing metadata goes through updateFormFile, which stores the file or an error on the
 * model and then refreshes the form row on Main. Toasts appear for oversized files and thrown
 * exceptions, but not when the copy returns null.
 */
package app.chat

import ai.lanromex.openbot.R
import java.io.File
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import app.chat.form.FormFileUploadView
import app.util2.showToastInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.FileMetadataQuery
import app.util2.UriToCacheCopier

class FileSelectionJob(
    private val sourceUri: Uri,
    private val resolver: ContentResolver,
    private val model: ChatViewModel,
    private val item: IFormFileItem?,
    private val listener: FormFileUploadView
) {

    // The item keeps the file; the form row shows its name or the error
    private suspend fun updateFormFile(file: File?, mimeType: String?, fileName: String?, uri: Uri?, errorMessage: String?) {
        model.updateFormFile(file, mimeType, fileName, uri, errorMessage, item)
        // The text is read from the item after the model update, so it reflects what that update
        // stored; with no item the field gets null and no error is set.
        withContext(Dispatchers.Main) {
            listener.binding?.inputField?.setText(item?.fileOriginalName)
            if (item != null) listener.setError(item)
        }
    }

    suspend operator fun CoroutineScope.invoke() {
        // Null metadata ends the job with no message or form update.
        val meta = withContext(Dispatchers.Default) { with(FileMetadataQuery(resolver, sourceUri)) { invoke() } } ?: return
        // 2 MB upload limit
        if (meta.fileSize > 2097152L) {
            val msg = model.getApplication<Application>().getString(R.string.file_size_2mb_exceeded)
            showToastInScope(model, msg)
            updateFormFile(null, null, null, null, msg)
            return
        }
        try {
            val app = model.getApplication<Application>()
            val cached = withContext(Dispatchers.IO) { with(UriToCacheCopier(meta, resolver, app, sourceUri)) { invoke() } }
            if (cached != null) {
                updateFormFile(cached, meta.mimeType, cached.name, sourceUri, null)
            } else {
                val err = model.getApplication<Application>().getString(R.string.failed_to_select_file)
                updateFormFile(null, null, null, null, err)
            }
        } catch (e: Exception) {
            val err = model.getApplication<Application>().getString(R.string.failed_to_select_file)
            showToastInScope(model, err)
            updateFormFile(null, null, null, null, err)
        }
    }
}

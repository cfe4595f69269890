package app.chat

import ai.lanromex.openbot.R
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

    suspend operator fun CoroutineScope.invoke() {
        val meta = withContext(Dispatchers.Default) { with(FileMetadataQuery(resolver, sourceUri)) { invoke() } } ?: return
        // 2 MB upload limit
        if (meta.fileSize > 2097152L) {
            val msg = model.getApplication<Application>().getString(R.string.file_size_2mb_exceeded)
            showToastInScope(model, msg)
            model.updateFileItem(null, null, null, null, msg, item, listener)
            return
        }
        try {
            val app = model.getApplication<Application>()
            val cached = withContext(Dispatchers.IO) { with(UriToCacheCopier(meta, resolver, app, sourceUri)) { invoke() } }
            if (cached != null) {
                model.updateFileItem(cached, meta.mimeType, cached.name, sourceUri, null, item, listener)
            } else {
                val err = model.getApplication<Application>().getString(R.string.failed_to_select_file)
                model.updateFileItem(null, null, null, null, err, item, listener)
            }
        } catch (e: Exception) {
            val err = model.getApplication<Application>().getString(R.string.failed_to_select_file)
            showToastInScope(model, err)
            model.updateFileItem(null, null, null, null, err, item, listener)
        }
    }
}

package app.util2

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.util.UUID

/** Name, size and type of a picked file. */
class FileMetadata(val fileName: String, val fileSize: Long, val mimeType: String)

/** Reads the [FileMetadata] of [uri]; null when the resolver knows nothing of it. */
class FileMetadataQuery(private val resolver: ContentResolver, private val uri: Uri) {
    operator fun invoke(): FileMetadata? =
        try {
            // Only name and size are requested; a null cursor leaves the result null.
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) return null
                // getColumnIndexOrThrow throws for a missing column, and the catch turns that into
                // null.
                val name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                val size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
                // The name falls back to the last path segment, then "file"; the type falls back
                // to application/octet-stream.
                FileMetadata(name ?: uri.lastPathSegment ?: "file", size, resolver.getType(uri) ?: "application/octet-stream")
            }
        } catch (e: Exception) {
            null
        }
}

/** Copies [uri] into a directory of its own under the cache dir (uploaders delete that directory); null on failure. */
class UriToCacheCopier(
    private val metadata: FileMetadata,
    private val resolver: ContentResolver,
    private val application: Application,
    private val uri: Uri
) {
    operator fun invoke(): File? =
        try {
            // A random directory per copy keeps two files of the same name apart.
            val dir = File(application.cacheDir, UUID.randomUUID().toString()).apply { mkdirs() }
            // Only the last element of the name is used, so a name with slashes still lands inside
            // dir.
            val file = File(dir, File(metadata.fileName).name)
            // A null stream gives null, leaving the empty directory behind.
            resolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                file
            }
        } catch (e: Exception) {
            null
        }
}

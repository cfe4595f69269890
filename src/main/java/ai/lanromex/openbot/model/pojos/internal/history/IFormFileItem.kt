/*
 * Models a file picker form entry that holds the chosen file alongside the shared IFormItem
 * fields.
 */
package ai.lanromex.openbot.model.pojos.internal.history

import android.net.Uri
import java.io.File

/**
 * file, mimeType, fileOriginalName and fileUri all start null and are mutable, so they stay empty
 * until a selection is stored. The File and the Android Uri are kept in separate fields.
 */
class IFormFileItem(
    var file: File? = null,
    var mimeType: String? = null,
    var fileOriginalName: String? = null,
    var fileUri: Uri? = null,
    isRequired: Boolean,
    labelName: String?,
    widthFraction: Float,
    inputContent: String?,
    fieldId: String?,
    variable: String?
): IFormItem(isRequired, labelName, widthFraction, inputContent, fieldId, variable)

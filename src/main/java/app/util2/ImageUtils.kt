package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Decodes a base64 image, with or without a "data:image/...;base64," prefix; null when it is not one. */
fun String?.decodeBase64Bitmap(): Bitmap? =
    try {
        // Text after the first "base64," is decoded, the whole string when there is none; bad
        // base64 or undecodable bytes give null.
        this?.substringAfter("base64,")?.takeIf { it.isNotBlank() }?.let {
            val bytes = Base64.decode(it, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    } catch (e: Exception) {
        null
    }

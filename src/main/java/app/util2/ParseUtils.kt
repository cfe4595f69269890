package app.util2

import android.graphics.Color
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Parses [json] into an object of [cls]. */
fun <T> parseJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)

/** Parses a form date value ("yyyy-MM-dd"); null when blank or not a date. */
fun parseDate(value: String?): Date? =
    try {
        // Locale.US keeps parsing the same on every device; parse ignores any text after a valid
        // date.
        value?.takeIf { it.isNotBlank() }?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }
    } catch (e: Exception) {
        null
    }

/** The colour this string names, or [default] when it is null or not a colour. */
fun String?.parseColorOrDefault(default: String): Int =
    try {
        Color.parseColor(this?.trim())
    } catch (e: Exception) {
        // The default must itself be a valid colour, or this throws.
        Color.parseColor(default)
    }

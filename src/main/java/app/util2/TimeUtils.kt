package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The current time in UTC as "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". */
fun getCurrentIsoTimestamp(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

/**
 * Holds no state: each call reads the default zone at that moment.
 */
object TimeZoneUtils {
    /** The device's time zone id, e.g. "Europe/Berlin". */
    fun getTimeZone(): String = TimeZone.getDefault().id
}

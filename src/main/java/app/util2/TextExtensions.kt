package app.util2

import androidx.core.util.PatternsCompat
import java.util.Calendar
import java.util.Date

/** The trimmed text, or null when it is null or blank. */
fun String?.normalizeText(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

/** The trimmed input, or null when nothing was typed. */
fun String?.validateInput(): String? = normalizeText()

/** True when the date falls on the current day. */
fun Date?.isDateToday(): Boolean {
    // A null date never counts as today.
    if (this == null) return false
    // Both calendars use the device's default time zone, so "today" is the local day, not the UTC
    // day.
    val day = Calendar.getInstance().apply { time = this@isDateToday }
    val today = Calendar.getInstance()
    // Year and day of year must both match: day of year alone would also match the same date in
    // another year.
    return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

/**
 * Checks texts typed by the user: e-mail addresses and required values.
 */
object EmailValidator {
    /** The trimmed text, or null when it is blank. */
    fun normalizeOrNull(text: String?): String? = text.normalizeText()

    /** The trimmed value, or null when it is blank. */
    fun validate(value: String?): String? = value.normalizeText()

    /**
     * Same result as isValidEmail for every input.
     */
    fun isValid(email: String?): Boolean = isValidEmail(email)

    fun isValidEmail(email: String?): Boolean {
        val address = email.normalizeText() ?: return false
        return PatternsCompat.EMAIL_ADDRESS.matcher(address).matches()
    }
}

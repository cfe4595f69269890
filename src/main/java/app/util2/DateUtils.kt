package app.util2

import java.util.Calendar
import java.util.Date

/** Whether this date falls on today's calendar day (false for null). */
fun Date?.isDateToday(): Boolean {
    this ?: return false
    val day = Calendar.getInstance().apply { time = this@isDateToday }
    val today = Calendar.getInstance()
    return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
}

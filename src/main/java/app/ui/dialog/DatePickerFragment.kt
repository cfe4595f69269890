/*
 * Dialog fragment that shows a date picker preset to the given date, or to today when none is
 * given, and passes the chosen date to the callback.
 */
package app.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

class DatePickerFragment(
    private val title: String? = null,
    private val date: Date? = null,
    private val callback: ((date: Date) -> Unit)? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        date?.let { calendar.time = it }
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Without a context it falls back to the base dialog, which has no picker.
        return context?.let { context ->
            DatePickerDialog(context, this, year, month, day).apply {
                title?.let { setTitle(it) }
            }
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Sets year, month and day on a fresh calendar, so the time of day is the current one, not
        // midnight.
        calendar[year, month] = day
        callback?.invoke(calendar.time)
    }
}

/*
 * Shows a message timestamp as a single TextView inside a FrameLayout. Every constructor inflates
 * it, and setTime either formats a date into it or hides it.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.SubtitlePairBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ItemMessageTimeView : FrameLayout {

    var binding: SubtitlePairBinding? = null

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    /**
     * Hiding wins over any date. Otherwise a date is shown as hour, minutes and marker in the
     * default locale, then lowercased. For example, 14:05 becomes "2:05 pm" in an English locale.
     * A null date hides the text instead of leaving the old value.
     */
    fun setTime(date: Date?, hide: Boolean?) {
        if (hide == true) {
            binding?.secondText?.visibility = View.GONE
            return
        }
        if (date != null) {
            binding?.secondText?.text =
                SimpleDateFormat("h:mm a", Locale.getDefault()).format(
                    date
                ).lowercase(Locale.ROOT)
            binding?.secondText?.visibility = View.VISIBLE
        } else {
            binding?.secondText?.visibility = View.GONE
        }
    }

    /**
     * The inflated root is the only view, so the same TextView fills both slots of the binding.
     */
    fun inflateLayout(context: Context) {
        val inflatedView =
            LayoutInflater.from(context).inflate(R.layout.view_item_message_time, this, false)
        addView(inflatedView)
        if (inflatedView == null) {
            throw NullPointerException("rootView")
        }
        val rootView = inflatedView as TextView
        binding = SubtitlePairBinding(
            rootView,
            rootView
        )
    }
}

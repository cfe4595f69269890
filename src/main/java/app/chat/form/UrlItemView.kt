/*
 * Renders one URL as a line of text whose root TextView serves as both binding fields, and hands
 * taps on it to a listener supplied by the caller.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IUrlsItem
import app.binding.TitleCaptionBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

class UrlItemView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    @JvmField
    var binding: TitleCaptionBinding? = null

    init {
        inflateLayout(context)
    }

    // Stores iUrlsItem in the default tag and the url under tag_item_url, so the shared listener
    // can read both from the clicked view. Every call replaces the text, colour, tags and
    // listener.
    fun bindUrl(url: String, iUrlsItem: IUrlsItem, textColor: Int, onItemClickListener: OnClickListener) {
        binding?.secondText?.text = url
        binding?.secondText?.setTextColor(textColor)
        binding?.secondText?.tag = iUrlsItem
        binding?.secondText?.setTag(R.id.tag_item_url, url)
        binding?.secondText?.setOnClickListener(onItemClickListener)
    }

    fun inflateLayout(context: Context) {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_item_url_item,
            this,
            false
        )
        addView(viewGroup)

        // The root is cast to TextView, so any other root type throws ClassCastException.
        binding = if (viewGroup != null) {
            val textView = viewGroup as TextView
            TitleCaptionBinding(
                textView,
                textView
            )
        } else throw NullPointerException("rootView")
    }
}

/*
 * Holds an inflated URL option row and exposes its OptionItemBinding. It sets no content itself,
 * so callers fill the binding's views after construction.
 */
package app.chat.form

import ai.lanromex.openbot.R
import app.binding.OptionItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

class UrlOptionView(
    context: Context
) : FrameLayout(context) {
    @JvmField
    var binding: OptionItemBinding? = null

    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_advanced_url, this, false)
        addView(view)
        binding = OptionItemBinding.bind(view)
    }
}

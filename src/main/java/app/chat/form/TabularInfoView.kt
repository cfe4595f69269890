/*
 * Inflates the tabular info layout directly into this view at construction, keeps its
 * ViewTabularInfoBinding, and hides the layout's map view.
 */
package app.chat.form

import android.content.Context
import android.view.LayoutInflater
import app.binding.ViewTabularInfoBinding

class TabularInfoView(context: Context) : TabularInfoBaseView(context) {
    var binding: ViewTabularInfoBinding? = null
    init{
        hideFooter(context)
    }
    fun hideFooter(context: Context) {
        binding = ViewTabularInfoBinding.inflate(LayoutInflater.from(context), this)

        binding?.mapView?.visibility = GONE
    }
}

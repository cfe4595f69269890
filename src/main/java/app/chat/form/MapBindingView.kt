/*
 * Hosts a tabular-value binding, inflated with this view as parent, and exposes its map view.
 */
package app.chat.form

import app.binding.ViewTabularValueBinding
import android.content.Context
import android.view.LayoutInflater
import com.google.android.gms.maps.MapView

class MapBindingView
@JvmOverloads
constructor(
  context: Context
) : BaseBindingView(context) {

  fun initBinding(context: Context) {
    binding = ViewTabularValueBinding.inflate(LayoutInflater.from(context), this)
  }

  // This must stay above the init block, because Kotlin runs initializers in order and a later
  // null would wipe the binding.
  var binding: ViewTabularValueBinding? = null
  val mapView: MapView? get() = binding?.mapView

  init {
    initBinding(context)
  }
}

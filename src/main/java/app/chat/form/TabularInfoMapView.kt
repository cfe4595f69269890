package app.chat.form

import app.binding.ViewTabularInfoBinding
import android.content.Context
import android.view.LayoutInflater
import com.google.android.gms.maps.MapView

/**
 * Tabular response with its location on a map: [TabularInfoView] with the map shown.
 */
class TabularInfoMapView(context: Context) : TabularInfoBaseView(context) {
    var binding: ViewTabularInfoBinding? = ViewTabularInfoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read through binding, so it becomes null once binding is cleared.
     */
    val mapView: MapView? get() = binding?.mapView
}

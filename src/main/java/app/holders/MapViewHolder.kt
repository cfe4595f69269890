/*
 * Shows a Google map with a marker for a TabularInfoMapView row. The constructor starts the
 * MapView and asks for the map asynchronously, and onMapReady stores it and calls updateMarker.
 * updateMarker draws only once both map and latLng are set, so latLng can be assigned before or
 * after the map arrives, as long as updateMarker is called after it.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.TabularInfoMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MapViewHolder    (itemView: TabularInfoMapView) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
   val binding:TabularInfoMapView = itemView
   lateinit var map:GoogleMap

   lateinit var latLng: LatLng

   init {
      binding.mapView?.let {mapView ->
         mapView.onCreate(null)
         mapView.getMapAsync(this)
      }
   }

   override fun onMapReady(googleMap: GoogleMap) {
      // Initialize the Maps SDK before using the map
      MapsInitializer.initialize(binding.context)
      map = googleMap

      updateMarker()
   }

   fun updateMarker(){
      if(!::map.isInitialized || !::latLng.isInitialized)return
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f))
      map.addMarker(MarkerOptions().position(latLng))
      map.mapType = GoogleMap.MAP_TYPE_NORMAL
      map.setOnMapClickListener {
      }
   }
}

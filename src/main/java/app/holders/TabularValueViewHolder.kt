/*
 * Binds a tabular value item whose row can include a map. bind passes the row's views and colors
 * to bindTabularValue, then, when the item has both coordinates, stores them and calls
 * updateMarker. The map arrives asynchronously after the constructor calls getMapAsync, so
 * updateMarker draws only once both map and latLng exist, whichever is set last.
 */
package app.holders

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import androidx.recyclerview.widget.RecyclerView
import app.chat.form.MapBindingView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class TabularValueViewHolder    (itemView: MapBindingView) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
   val binding: MapBindingView = itemView
   lateinit var map: GoogleMap

   lateinit var latLng: LatLng

   init {
      binding.apply {
         mapView?.let {mapView ->
            mapView.onCreate(null)
            // The qualified this is needed because inside apply, this refers to the view and not
            // to the holder.
            mapView.getMapAsync(this@TabularValueViewHolder)
         }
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
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,13f))
      // Clearing the map first leaves a single marker when a recycled row is bound to new
      // coordinates.
      map.clear()
      map.addMarker(MarkerOptions().position(latLng))
      map.mapType = GoogleMap.MAP_TYPE_NORMAL
      map.setOnMapClickListener {
      }
   }

   fun bind(item: ITabularValueItem?, bgColor: Int, textColor: Int) {
      val views = binding.binding
      binding.bindTabularValue(views?.rlMessageContainer, views?.cvInnerContainer, views?.llTabularValues, views?.mapView,
         views?.vMapDivider, views?.tvTime,
         item, bgColor, textColor)

      // Without both coordinates, latLng keeps its earlier value, if it has one, and the map is
      // not redrawn.
      if (item?.latitude != null && item.longitude != null) {
         latLng = LatLng(item.latitude!!, item.longitude!!)
         updateMarker()
      }

   }
}

/*
 * Gives its subclasses one routine that fills a tabular response's card. It rebuilds the list of
 * "key: value" lines, shows or hides the map and its divider, colours both cards and sets the
 * time. Every parameter is nullable, and each step skips what is null.
 */
package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularValueItem
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.MapView
import com.google.android.material.card.MaterialCardView

/**
 * Base of the views that show the values of a tabular response, each as a line of text,
 * with a map when the response has a location.
 */
abstract class BaseBindingView(context: Context) : FrameLayout(context) {

  fun bindTabularValue(
    messageContainer: MaterialCardView?,
    innerCard: CardView?,
    tabularValues: LinearLayout?,
    mapView: MapView?,
    dividerMap: HorizontalDividerView?,
    timeView: ItemMessageTimeView?,
    item: ITabularValueItem?,
    bgColor: Int,
    textColor: Int,
  ) {
    // Clearing first keeps a reused view from stacking the lines of earlier items.
    tabularValues?.removeAllViews()
    // Each map entry becomes one line. For example, ("Size", "2") shows as "Size: 2", in the map's
    // iteration order.
    item?.values?.forEach { (key, value) ->
      TabularValueItemView(context).also { valueView ->
        valueView.binding?.subtitle?.text = "$key: $value"
        valueView.binding?.subtitle?.setTextColor(textColor)
        tabularValues?.addView(valueView)
      }
    }
    // A null item or no map data hides both the map and its divider.
    val mapVisibility = if (item?.isMapDataAvailable() == true) View.VISIBLE else View.GONE
    mapView?.visibility = mapVisibility
    dividerMap?.visibility = mapVisibility
    messageContainer?.setCardBackgroundColor(bgColor)
    innerCard?.setCardBackgroundColor(bgColor)
    timeView?.setTime(item?.date, false)
  }
}

/*
 * Inflates the tabular value layout into a given parent and binds its views: a message card, an
 * inner CardView, a LinearLayout of tabular values, a MapView, a HorizontalDividerView above or
 * beside the map and a time view. inflate creates the layout and appends it to the parent. It then
 * looks up six children in a fixed order and either builds the binding or throws, naming the first
 * ID not found. The constructor serves callers that already hold the views.
 */
package app.binding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.HorizontalDividerView;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

public final class ViewTabularValueBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cvInnerContainer;

  @NonNull
  public final LinearLayout llTabularValues;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialCardView rlMessageContainer;

  @NonNull
  public final ItemMessageTimeView tvTime;

  @NonNull
  public final HorizontalDividerView vMapDivider;

  public ViewTabularValueBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvInnerContainer, @NonNull LinearLayout llTabularValues,
      @NonNull MapView mapViewLight, @NonNull MaterialCardView rlMessageContainer,
      @NonNull ItemMessageTimeView tvTime, @NonNull HorizontalDividerView vMapDivider) {
    this.rootView = rootView;
    this.cvInnerContainer = cvInnerContainer;
    this.llTabularValues = llTabularValues;
    this.mapView = mapViewLight;
    this.rlMessageContainer = rlMessageContainer;
    this.tvTime = tvTime;
    this.vMapDivider = vMapDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabularValueBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With attachToParent false the parent still supplies layout params for the root; the addView
    // after it then attaches the root as the parent's last child.
    View root = inflater.inflate(R.layout.view_tabular_value, parent, false);
    // Attachment happens before any lookup, so a missing child leaves the inflated root in parent
    // when the exception is thrown.
    parent.addView(root);
    int id;
    // The order is cvInnerContainer, llTabularValues, mapViewLight, rlMessageContainer, tvTime,
    // vMapDivider; each null result breaks out with id set to the ID just searched. If the first
    // five exist but vMapDivider does not, the message names the vMapDivider resource.
    missingId: {
      id = R.id.cvInnerContainer;
      CardView cvInnerContainer = ViewBindings.findChildViewById(root, id);
      if (cvInnerContainer == null) {
        break missingId;
      }

      id = R.id.llTabularValues;
      LinearLayout llTabularValues = ViewBindings.findChildViewById(root, id);
      if (llTabularValues == null) {
        break missingId;
      }

      // The map is looked up under the mapViewLight ID but ends up in the mapView field.
      id = R.id.mapViewLight;
      MapView mapViewLight = ViewBindings.findChildViewById(root, id);
      if (mapViewLight == null) {
        break missingId;
      }

      id = R.id.rlMessageContainer;
      MaterialCardView rlMessageContainer = ViewBindings.findChildViewById(root, id);
      if (rlMessageContainer == null) {
        break missingId;
      }

      id = R.id.tvTime;
      ItemMessageTimeView tvTime = ViewBindings.findChildViewById(root, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vMapDivider;
      HorizontalDividerView vMapDivider = ViewBindings.findChildViewById(root, id);
      if (vMapDivider == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout's root element to
      // be a RelativeLayout.
      return new ViewTabularValueBinding((RelativeLayout) root, cvInnerContainer, llTabularValues,
          mapViewLight, rlMessageContainer, tvTime, vMapDivider);
    }

    // getResourceName converts the numeric id into its package:type/name form, so the exception
    // names the missing view instead of a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}

/*
 * Inflates the tabular info layout into a given parent and binds its views: a message card, a
 * LinearLayout of tabular items, a MapView, an action button and a time view. inflate creates the
 * layout and appends it to the parent. It then looks up each child by ID and either builds the
 * binding or throws, naming the first missing ID. The constructor can also be used with views
 * already at hand.
 */
package app.binding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

public final class ViewTabularInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BotChatBubbleActionButtonView actionButton;

  @NonNull
  public final LinearLayout llTabularItems;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialCardView rlMessageContainer;

  @NonNull
  public final ItemMessageTimeView tvTime;

  public ViewTabularInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull BotChatBubbleActionButtonView actionButton, @NonNull LinearLayout llTabularItems,
      @NonNull MapView mapViewLight, @NonNull MaterialCardView rlMessageContainer,
      @NonNull ItemMessageTimeView tvTime) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.llTabularItems = llTabularItems;
    this.mapView = mapViewLight;
    this.rlMessageContainer = rlMessageContainer;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabularInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating with attachToParent false still lets the parent supply the root's layout params,
    // and the following addView then attaches the root as the parent's last child.
    View root = inflater.inflate(R.layout.view_tabular_info, parent, false);
    // addView runs before the lookups, so when a child is missing the inflated root is already
    // attached to parent by the time the exception below is thrown.
    parent.addView(root);
    int id;
    // Lookups run in the order actionButton, llTabularItems, mapViewLight, rlMessageContainer,
    // tvTime; a null result breaks out with id holding that ID, so if only tvTime is missing the
    // message names the tvTime resource.
    missingId: {
      id = R.id.actionButton;
      BotChatBubbleActionButtonView actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.llTabularItems;
      LinearLayout llTabularItems = ViewBindings.findChildViewById(root, id);
      if (llTabularItems == null) {
        break missingId;
      }

      // The map is found under the mapViewLight ID but is stored in the mapView field by the
      // constructor.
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

      // Reached only when all five lookups succeed; the cast requires the layout's root element to
      // be a RelativeLayout.
      return new ViewTabularInfoBinding((RelativeLayout) root, actionButton, llTabularItems,
          mapViewLight, rlMessageContainer, tvTime);
    }

    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably instead of printing a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}

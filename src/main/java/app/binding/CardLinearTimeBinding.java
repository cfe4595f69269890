/*
 * Keeps typed references to a relative-layout root, a material card, a linear container and a
 * message time view, all from one inflated layout.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardLinearTimeBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final MaterialCardView cardView;

  public final LinearLayout linearContainer;

  public final ItemMessageTimeView timeView;

  public CardLinearTimeBinding(RelativeLayout rootView,
      MaterialCardView cardView, LinearLayout linearContainer,
      ItemMessageTimeView timeView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.linearContainer = linearContainer;
    this.timeView = timeView;
  }

  /**
   * Returns the relative-layout root, which is the view to add to a parent or set as content.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}

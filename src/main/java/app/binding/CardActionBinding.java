/*
 * Holds the views of a relative-layout item: a material card, an image button, a linear container
 * and a message time view, giving typed access without lookups.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardActionBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final MaterialCardView cardView;

  public final ImageButton actionButton;

  public final LinearLayout linearContainer;

  public final ItemMessageTimeView timeView;

  /**
   * Assigns each view to its matching field as passed; nothing is validated, so a null argument
   * surfaces only when that field is later used.
   */
  public CardActionBinding(RelativeLayout rootView, MaterialCardView cardView,
      ImageButton actionButton, LinearLayout linearContainer,
      ItemMessageTimeView timeView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.actionButton = actionButton;
    this.linearContainer = linearContainer;
    this.timeView = timeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

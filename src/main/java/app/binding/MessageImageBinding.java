/*
 * Holds a message item with a relative-layout root, an image view, a material card and a message
 * time view, giving direct typed access to each.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class MessageImageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView imageView;

  public final MaterialCardView cardView;

  public final ItemMessageTimeView timeView;

  /**
   * Each argument goes to its same-named field without checks; the caller supplies views from one
   * inflated tree.
   */
  public MessageImageBinding(RelativeLayout rootView, ImageView imageView,
      MaterialCardView cardView, ItemMessageTimeView timeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.timeView = timeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

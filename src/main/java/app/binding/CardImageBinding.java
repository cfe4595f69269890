/*
 * Wraps a CardView root and the single ImageView it shows; the constructor stores its imageView
 * argument in the image field, and getRoot returns the card.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
  public final CardView rootView;

  public final ImageView image;

  public CardImageBinding(CardView rootView, ImageView imageView) {
    this.rootView = rootView;
    this.image = imageView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds direct references to the views of one layout whose root is a relative layout, so callers
 * reach an avatar image, two cards, a progress bar and a text view without lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarProgressBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ShapeableImageView avatarImage;

  public final MaterialCardView cardView;

  public final ProgressBar progressBar;

  public final MaterialCardView secondCardView;

  public final TextView textView;

  /**
   * Stores each passed view as given, with no null checks or lookup; the caller must pass views
   * taken from the same inflated tree.
   */
  public AvatarProgressBinding(RelativeLayout rootView,
      ShapeableImageView avatarImage, MaterialCardView cardView,
      ProgressBar progressBar, MaterialCardView secondCardView,
      TextView textView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.cardView = cardView;
    this.progressBar = progressBar;
    this.secondCardView = secondCardView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Gives typed access to a relative-layout root holding two image views and two text views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DualImageTextBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * Order is root, both images, then both texts; since each pair shares a type, swapped arguments
   * compile silently and bind the wrong views.
   */
  public DualImageTextBinding(RelativeLayout rootView, ImageView firstImage,
      ImageView secondImage, TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

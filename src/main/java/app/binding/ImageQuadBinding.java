/*
 * Gives typed access to a linear-layout root and four image views, stored as first through fourth
 * image.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageQuadBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  /**
   * All four images share a type, so the argument order alone decides which view lands in which
   * field.
   */
  public ImageQuadBinding(LinearLayout rootView, ImageView firstImage,
      ImageView secondImage, ImageView thirdImage,
      ImageView fourthImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

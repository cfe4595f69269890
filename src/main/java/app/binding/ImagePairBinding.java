/*
 * Holds a layout whose root is an image view, plus a second image view; getRoot returns the root
 * image view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
  public final ImageView rootView;

  public final ImageView secondImage;

  public ImagePairBinding(ImageView rootView, ImageView secondImage) {
    this.rootView = rootView;
    this.secondImage = secondImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Wraps a linear-layout root with an image view and a text view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextImageBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  /**
   * Unlike the field order, the image view comes first and the root second here, so callers must
   * pass them in that order.
   */
  public LinearTextImageBinding(ImageView imageView, LinearLayout rootView,
      TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

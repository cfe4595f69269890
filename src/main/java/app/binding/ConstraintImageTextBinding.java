/*
 * Wraps a constraint-layout root with an image view and a text view, as typed public fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView textView;

  /**
   * Fields are final, so a binding always refers to the views it was built with; a fresh tree
   * needs a new binding.
   */
  public ConstraintImageTextBinding(ConstraintLayout rootView,
      ImageView imageView, TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

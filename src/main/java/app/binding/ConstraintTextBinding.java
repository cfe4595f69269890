/*
 * Wraps a constraint-layout root and one text view; getRoot returns the constraint layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Final, so it stays bound to the view given at construction.
   */
  public final TextView textView;

  public ConstraintTextBinding(ConstraintLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

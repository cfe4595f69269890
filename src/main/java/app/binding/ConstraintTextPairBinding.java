/*
 * Holds a constraint-layout root and two text views, firstText and secondText, taken from one
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextPairBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * Arguments map in order to rootView, firstText and secondText, with no checks.
   */
  public ConstraintTextPairBinding(ConstraintLayout rootView,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

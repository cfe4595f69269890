/*
 * Pairs a linear-layout root with a second linear layout; getRoot returns rootView, not
 * secondLinear.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearContainerPairBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout secondLinear;

  /**
   * Stored as passed, with no checks.
   */
  public LinearContainerPairBinding(LinearLayout rootView,
      LinearLayout secondLinear) {
    this.rootView = rootView;
    this.secondLinear = secondLinear;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

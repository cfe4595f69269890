/*
 * Holds two linear layouts, the root and secondLinear; getRoot returns the root, the view to
 * attach to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearPairBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout secondLinear;

  public LinearPairBinding(LinearLayout rootView, LinearLayout secondLinear) {
    this.rootView = rootView;
    this.secondLinear = secondLinear;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

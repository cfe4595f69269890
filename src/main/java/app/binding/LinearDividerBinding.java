/*
 * Holds a relative-layout root with a linear container and a divider typed as a plain View.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearDividerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final LinearLayout linearContainer;

  /**
   * Typed as View, so any kind of view can be passed here.
   */
  public final View divider;

  public LinearDividerBinding(RelativeLayout rootView,
      LinearLayout linearContainer, View divider) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.divider = divider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

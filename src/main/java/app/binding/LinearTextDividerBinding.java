/*
 * Keeps a relative-layout root with a linear container, a text view and a divider view, each as a
 * final field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextDividerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final LinearLayout linearContainer;

  public final TextView textView;

  public final View divider;

  /**
   * The divider is a plain View, so the compiler does not check what kind of view is passed for
   * it.
   */
  public LinearTextDividerBinding(RelativeLayout rootView,
      LinearLayout linearContainer, TextView textView, View divider) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.textView = textView;
    this.divider = divider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

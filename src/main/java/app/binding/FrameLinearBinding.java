/*
 * Holds a frame-layout root with a linear container, a text view and two plain views kept as
 * firstDivider and secondDivider.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameLinearBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final LinearLayout linearContainer;

  public final TextView textView;

  /**
   * Typed only as View, so any view kind fits; the two dividers are told apart only by argument
   * order.
   */
  public final View firstDivider;

  public final View secondDivider;

  public FrameLinearBinding(FrameLayout rootView,
      LinearLayout linearContainer, TextView textView,
      View firstDivider, View secondDivider) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.textView = textView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Pairs a frame-layout root with an image button, as final fields; getRoot returns the frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageButton button;

  /**
   * Stores both as passed.
   */
  public FrameButtonBinding(FrameLayout rootView, ImageButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

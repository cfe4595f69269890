/*
 * Pairs a FrameLayout root with an ImageButton; the constructor's close argument becomes the
 * closeButton field, and getRoot returns the frame for attaching to a parent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CloseButtonBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageButton closeButton;

  public CloseButtonBinding(FrameLayout rootView, ImageButton close) {
    this.rootView = rootView;
    this.closeButton = close;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

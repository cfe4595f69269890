/*
 * Bundles a linear-layout root with the button and progress bar it holds, as final fields set once
 * at construction.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class ButtonProgressBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Button button;

  public final ProgressBar progressBar;

  public ButtonProgressBinding(LinearLayout rootView, Button button,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
  }

  /**
   * Returns the root passed to the constructor, the view to attach to a parent.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}

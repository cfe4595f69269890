/*
 * Keeps a relative-layout root, a linear container and a progress bar from one layout, as final
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final LinearLayout linearContainer;

  public final ProgressBar progressBar;

  /**
   * All three are stored without checks, so a null surfaces only on later use.
   */
  public ProgressBinding(RelativeLayout rootView, LinearLayout linearContainer,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

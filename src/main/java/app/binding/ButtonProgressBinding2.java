/*
 * Holds direct references to a button and a progress bar that sit inside a RelativeLayout root, so
 * callers reach them through fields instead of repeated lookups; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonProgressBinding2 implements ViewBinding {
  public final RelativeLayout rootView;

  public final Button button;

  public final ProgressBar progressBar;

  public ButtonProgressBinding2(RelativeLayout rootView, Button button, ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

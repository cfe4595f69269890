/*
 * Holds a RelativeLayout root with a Spinner, a ProgressBar and a label TextView. The constructor
 * takes progressBar, spinner and label in that order, unlike the field order, and stores each as
 * given; getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerLoadingBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView label;

  public final ProgressBar progressBar;

  public final Spinner spinner;

  public SpinnerLoadingBinding(RelativeLayout rootView, ProgressBar progressBar, Spinner spinner,
      TextView label) {
    this.rootView = rootView;
    this.label = label;
    this.progressBar = progressBar;
    this.spinner = spinner;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Wraps a relative-layout root holding a spinner and a text view kept as label.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SpinnerTextBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final Spinner spinner;

  public final TextView label;

  /**
   * Stores the three views as passed; no adapter or listener is set here.
   */
  public SpinnerTextBinding(RelativeLayout rootView, Spinner spinner,
      TextView label) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

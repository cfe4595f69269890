/*
 * Holds a relative-layout root with two edit texts and two text labels, keeping each input and
 * label as its own final field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DoubleInputBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final EditText firstInput;

  public final EditText secondInput;

  public final TextView firstLabel;

  public final TextView secondLabel;

  /**
   * Argument order is root, both inputs, then both labels; swapping same-typed arguments would
   * compile but bind the wrong views.
   */
  public DoubleInputBinding(RelativeLayout rootView, EditText firstInput,
      EditText secondInput, TextView firstLabel, TextView secondLabel) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Collects an input row in a RelativeLayout: an EditText plus counter and title TextViews. The
 * constructor expects inputField, counterText, titleText in that order, and it stores each one as
 * given; getRoot returns the layout.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputFieldBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView counterText;

  public final EditText inputField;

  public final TextView titleText;

  public InputFieldBinding(RelativeLayout rootView, EditText inputField, TextView counterText,
      TextView titleText) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.inputField = inputField;
    this.titleText = titleText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

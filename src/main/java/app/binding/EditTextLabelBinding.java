package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class EditTextLabelBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final EditText input;

  public final TextView hintText;

  public final TextView errorText;

  public EditTextLabelBinding(RelativeLayout rootView, EditText input,
      TextView hintText, TextView errorText) {
    this.rootView = rootView;
    this.input = input;
    this.hintText = hintText;
    this.errorText = errorText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

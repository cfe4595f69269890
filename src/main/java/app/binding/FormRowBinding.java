package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormRowBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final EditText inputField;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView actionText;

  public FormRowBinding(RelativeLayout rootView, TextView formHint, TextView formTextButton,
      EditText formEditText, TextView formTitle) {
    this.rootView = rootView;
    this.inputField = formEditText;
    this.titleText = formHint;
    this.subtitleText = formTextButton;
    this.actionText = formTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormRowBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final EditText formEditText;

  public final TextView formHint;

  public final TextView formTextButton;

  public final TextView formTitle;

  public FormRowBinding(RelativeLayout rootView, TextView formHint, TextView formTextButton,
      EditText formEditText, TextView formTitle) {
    this.rootView = rootView;
    this.formEditText = formEditText;
    this.formHint = formHint;
    this.formTextButton = formTextButton;
    this.formTitle = formTitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

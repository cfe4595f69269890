/*
 * Gives typed access to a form row inside a RelativeLayout: an EditText for input plus label,
 * error and browse TextViews. The constructor order is browseText, errorText, inputField,
 * labelText, which differs from the field order; three of these are TextViews, so a swap compiles
 * but binds the wrong views.
 */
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

  public final TextView browseText;

  public final TextView errorText;

  public final TextView labelText;

  public FormRowBinding(RelativeLayout rootView, TextView browseText, TextView errorText,
      EditText inputField, TextView labelText) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.browseText = browseText;
    this.errorText = errorText;
    this.labelText = labelText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

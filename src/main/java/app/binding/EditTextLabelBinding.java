/*
 * Keeps a relative-layout root with one edit text and two text views, stored as input, errorText
 * and labelText.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class EditTextLabelBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final EditText input;

  public final TextView errorText;

  public final TextView labelText;

  /**
   * The two text views share a type, so passing them in the wrong order compiles but swaps
   * errorText and labelText.
   */
  public EditTextLabelBinding(RelativeLayout rootView, EditText input,
      TextView errorText, TextView labelText) {
    this.rootView = rootView;
    this.input = input;
    this.errorText = errorText;
    this.labelText = labelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

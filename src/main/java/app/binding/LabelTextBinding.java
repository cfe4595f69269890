/*
 * Holds a TextView that serves as the root and a second subtitle TextView; getRoot returns the
 * root TextView, which is itself a text element.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LabelTextBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView subtitle;

  public LabelTextBinding(TextView rootView, TextView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

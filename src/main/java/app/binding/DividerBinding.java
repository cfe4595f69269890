/*
 * Holds a root View and a divider View without narrowing either type; getRoot returns the root for
 * attaching to a parent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DividerBinding implements ViewBinding {
  public final View rootView;

  public final View divider;

  public DividerBinding(View rootView, View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

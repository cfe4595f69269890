/*
 * Pairs a root text view with secondText as final fields, so each stays bound to the view given at
 * construction.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class HeadingPairBinding implements ViewBinding {
  public final TextView rootView;

  public final TextView secondText;

  public HeadingPairBinding(TextView rootView, TextView secondText) {
    this.rootView = rootView;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

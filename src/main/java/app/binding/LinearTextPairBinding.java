/*
 * Holds a linear-layout root with two text views, firstText and secondText.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextPairBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * The two text arguments share a type; their order alone decides which field each lands in.
   */
  public LinearTextPairBinding(LinearLayout rootView, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds a relative-layout root with two text views, firstText and secondText.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RelativeTextPairBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  /**
   * The text arguments share a type, so their order alone decides which field each fills.
   */
  public RelativeTextPairBinding(RelativeLayout rootView, TextView firstText,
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

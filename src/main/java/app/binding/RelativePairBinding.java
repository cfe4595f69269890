/*
 * Pairs a relative-layout root with a second relative layout; getRoot returns rootView, not
 * secondLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativePairBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final RelativeLayout secondLayout;

  /**
   * Both are kept as passed, with no checks.
   */
  public RelativePairBinding(RelativeLayout rootView,
      RelativeLayout secondLayout) {
    this.rootView = rootView;
    this.secondLayout = secondLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

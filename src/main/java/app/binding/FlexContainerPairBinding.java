/*
 * Pairs a flexbox-layout root with a second flexbox layout; getRoot returns rootView rather than
 * secondFlex.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexContainerPairBinding implements ViewBinding {
  public final FlexboxLayout rootView;

  public final FlexboxLayout secondFlex;

  /**
   * Both references are stored as given.
   */
  public FlexContainerPairBinding(FlexboxLayout rootView,
      FlexboxLayout secondFlex) {
    this.rootView = rootView;
    this.secondFlex = secondFlex;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

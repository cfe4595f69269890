/*
 * Keeps two views of the same custom grid type, one of them the layout root that getRoot returns,
 * the other held as secondGrid.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.BottomQuickMenuGridView;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GridMenuPairBinding implements ViewBinding {
  public final BottomQuickMenuGridView rootView;

  public final BottomQuickMenuGridView secondGrid;

  public GridMenuPairBinding(BottomQuickMenuGridView rootView,
      BottomQuickMenuGridView secondGrid) {
    this.rootView = rootView;
    this.secondGrid = secondGrid;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

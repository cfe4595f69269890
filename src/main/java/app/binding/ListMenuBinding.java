/*
 * Pairs a linear-layout root with a custom quick-menu list view; getRoot returns the linear
 * layout.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.QuickMenuListView;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ListMenuBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final QuickMenuListView listView;

  /**
   * Both references are kept as passed.
   */
  public ListMenuBinding(LinearLayout rootView, QuickMenuListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

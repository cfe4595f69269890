/*
 * Gives typed access to a relative-layout root holding a bot view, a scroll view and a
 * welcome-data view.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.BotView;
import ai.lanromex.openbot.view.customviews.WelcomeDataView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class BotScrollBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final BotView botView;

  public final ScrollView svWelcomeData;

  public final WelcomeDataView vWelcomeData;

  /**
   * The scroll view and welcome-data view arguments are stored under svWelcomeData and
   * vWelcomeData respectively.
   */
  public BotScrollBinding(RelativeLayout rootView, BotView botView,
      ScrollView scrollView, WelcomeDataView welcomeDataView) {
    this.rootView = rootView;
    this.botView = botView;
    this.svWelcomeData = scrollView;
    this.vWelcomeData = welcomeDataView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

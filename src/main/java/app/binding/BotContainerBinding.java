package app.binding;

import ai.lanromex.openbot.view.customviews.BotContainerView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class BotContainerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final BotContainerView botContainer;

  public final FrameLayout secondFrame;

  public BotContainerBinding(FrameLayout rootView,
      BotContainerView botContainer, FrameLayout secondFrame) {
    this.rootView = rootView;
    this.botContainer = botContainer;
    this.secondFrame = secondFrame;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

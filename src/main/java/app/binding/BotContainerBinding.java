/*
 * Wraps a frame-layout root with a bot container view and a second frame, and can build that
 * wrapper from an inflated tree by resource id.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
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

  @NonNull
  public static BotContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.botContainer;
      BotContainerView botContainer = ViewBindings.findChildViewById(rootView, id);
      if (botContainer == null) {
        break missingId;
      }

      id = R.id.secondFrame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      return new BotContainerBinding((FrameLayout) rootView, botContainer, secondFrame);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import ai.lanromex.openbot.view.customviews.ItemOptionSimpleTextView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class OptionItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ItemOptionSimpleTextView optionText;

  public OptionItemBinding(FrameLayout rootView,
      ItemOptionSimpleTextView optionText) {
    this.rootView = rootView;
    this.optionText = optionText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Wraps a frame-layout root holding one custom simple-text option view, and can build that wrapper
 * from an inflated tree.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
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

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.optionText;
      ItemOptionSimpleTextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      return new OptionItemBinding((FrameLayout) rootView, optionText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

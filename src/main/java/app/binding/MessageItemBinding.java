/*
 * Binds a message item whose root is a relative layout with an image button, a material card, a
 * text view and a message time view; bind builds the wrapper from an existing tree by resource id.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class MessageItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageButton actionButton;

  public final MaterialCardView cardView;

  public final TextView textView;

  public final ItemMessageTimeView timeView;

  public MessageItemBinding(RelativeLayout rootView, ImageButton actionButton,
      MaterialCardView cardView, TextView textView,
      ItemMessageTimeView timeView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.textView = textView;
    this.timeView = timeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timeView;
      ItemMessageTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all four children exist.
      return new MessageItemBinding((RelativeLayout) rootView, actionButton, cardView, textView, timeView);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

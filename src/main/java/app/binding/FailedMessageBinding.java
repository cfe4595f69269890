/*
 * Holds the views of a message item with a relative-layout root: a material card, a text view, a
 * message time view and a failure status view, as final fields for direct access.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;
import ai.lanromex.openbot.view.customviews.MessageFailureStatusView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class FailedMessageBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final MaterialCardView cardView;

  public final TextView textView;

  public final ItemMessageTimeView timeView;

  public final MessageFailureStatusView failureStatusView;

  /**
   * Each argument goes to the field of the same name; no lookup or check happens here, so the
   * caller supplies views already found in the tree.
   */
  public FailedMessageBinding(RelativeLayout rootView,
      MaterialCardView cardView, TextView textView,
      ItemMessageTimeView timeView,
      MessageFailureStatusView failureStatusView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
    this.timeView = timeView;
    this.failureStatusView = failureStatusView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

package app.binding;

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
}

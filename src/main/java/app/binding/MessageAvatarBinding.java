/*
 * Holds the views of a message row: a RelativeLayout root with an ImageView, a MaterialCardView, a
 * name TextView and an ItemMessageTimeView. The constructor's avatar argument is stored in
 * ivMessageImage, so code that reads that field gets whatever view was passed as avatar.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class MessageAvatarBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView ivMessageImage;

  public final MaterialCardView card;

  public final TextView nameText;

  public final ItemMessageTimeView timeView;

  public MessageAvatarBinding(RelativeLayout rootView, ImageView avatar, MaterialCardView card,
      TextView nameText, ItemMessageTimeView timeView) {
    this.rootView = rootView;
    this.ivMessageImage = avatar;
    this.card = card;
    this.nameText = nameText;
    this.timeView = timeView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

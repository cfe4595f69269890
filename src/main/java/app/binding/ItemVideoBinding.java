/*
 * Holds the views of a video message item under a RelativeLayout root: a play button over a banner
 * image, title, description and text lines, a message time view, and a main container between two
 * spacing views. Nothing is looked up here; the constructor keeps what it receives.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btPlay;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvDescription;

  /**
   * Typed as ItemMessageTimeView, the custom time view, not a TextView.
   */
  @NonNull
  public final ItemMessageTimeView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoText;

  @NonNull
  public final View vLeftSpacing;

  @NonNull
  public final RelativeLayout vMainContainer;

  @NonNull
  public final View vRightSpacing;

  /**
   * A plain View, unlike the other text fields, reached here only as a spacer-like element under
   * the info lines.
   */
  @NonNull
  public final View videoInfoBottomSpace;

  public ItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btPlay, @NonNull ImageView ivBanner, @NonNull TextView tvDescription, @NonNull ItemMessageTimeView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvVideoText, @NonNull View vLeftSpacing, @NonNull RelativeLayout vMainContainer, @NonNull View vRightSpacing, @NonNull View videoInfoBottomSpace) {
    this.rootView = rootView;
    this.btPlay = btPlay;
    this.ivBanner = ivBanner;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVideoText = tvVideoText;
    this.vLeftSpacing = vLeftSpacing;
    this.vMainContainer = vMainContainer;
    this.vRightSpacing = vRightSpacing;
    this.videoInfoBottomSpace = videoInfoBottomSpace;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

/*
 * Holds the views of a file message item under a RelativeLayout root: a download icon, name, size
 * and text lines, a message time view, and a main container between two spacing views. The
 * constructor only stores the references it is given.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFileViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileText;

  /**
   * The time is an ItemMessageTimeView rather than a plain TextView, so it is set through that
   * class's own methods.
   */
  @NonNull
  public final ItemMessageTimeView tvTime;

  @NonNull
  public final View vLeftSpacing;

  @NonNull
  public final RelativeLayout vMainContainer;

  @NonNull
  public final View vRightSpacing;

  public ItemFileViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDownload, @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvFileText, @NonNull ItemMessageTimeView tvTime, @NonNull View vLeftSpacing, @NonNull RelativeLayout vMainContainer, @NonNull View vRightSpacing) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFileText = tvFileText;
    this.tvTime = tvTime;
    this.vLeftSpacing = vLeftSpacing;
    this.vMainContainer = vMainContainer;
    this.vRightSpacing = vRightSpacing;
  }

  /**
   * The return type is narrowed to RelativeLayout, so no cast is needed on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

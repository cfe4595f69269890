/*
 * Holds a constraint-layout root and a custom touch image view as final fields.
 */
package app.binding;

import ai.lanromex.openbot.model.utils.helpers.TouchImageView;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ZoomImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as the custom touch image class, so callers reach its own methods without a cast.
   */
  public final TouchImageView zoomImage;

  public ZoomImageBinding(ConstraintLayout rootView, ImageButton closeZoom,
      TouchImageView zoomImage) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

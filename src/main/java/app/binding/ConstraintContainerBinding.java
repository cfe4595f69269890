/*
 * Binds a ConstraintLayout root to its close ImageView and LinearLayout container, either from
 * views already at hand through the constructor or by lookup through bind. bind checks ivClose
 * first, then container, and throws on the first one that is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivClose;

  public final LinearLayout container;

  public ConstraintContainerBinding(ConstraintLayout rootView, ImageView imageView,
      LinearLayout container) {
    this.rootView = rootView;
    this.ivClose = imageView;
    this.container = container;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found; if ivClose exists but container does not, id is R.id.container when the message
    // is built below.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the view passed to bind to be a
      // ConstraintLayout, or a ClassCastException is thrown here.
      return new ConstraintContainerBinding((ConstraintLayout) rootView, ivClose, container);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintContainerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout container;

  // The image view is accepted but not kept by this binding.
  public ConstraintContainerBinding(ConstraintLayout rootView, ImageView imageView,
      LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

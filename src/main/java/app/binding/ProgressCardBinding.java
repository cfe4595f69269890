/*
 * Keeps a FrameLayout root with a MaterialCardView, a LinearLayout container and a
 * LinearProgressIndicator, so callers can reach the indicator and the container without lookups.
 * The constructor order matches the field order, and getRoot returns the outer frame rather than
 * the card.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressCardBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialCardView card;

  public final LinearLayout container;

  public final LinearProgressIndicator progressBar;

  public ProgressCardBinding(FrameLayout rootView, MaterialCardView card, LinearLayout container,
      LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.progressBar = progressBar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Pairs a card-view root with a linear layout; getRoot returns the card itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardLinearBinding implements ViewBinding {
  public final CardView rootView;

  public final LinearLayout linearContainer;

  /**
   * Both references are kept as passed, without checks.
   */
  public CardLinearBinding(CardView rootView, LinearLayout linearContainer) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

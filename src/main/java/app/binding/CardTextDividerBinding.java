/*
 * Keeps a CardView root together with its TextView and divider View, all marked non-null. The
 * constructor takes the text view before the divider, and getRoot hands back the card for
 * attaching.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardTextDividerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textView;

  public CardTextDividerBinding(@NonNull CardView rootView, @NonNull TextView textView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.textView = textView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

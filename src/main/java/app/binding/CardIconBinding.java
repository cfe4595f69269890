/*
 * Groups a CardView root with the icon, label and LinearLayout content it holds. The constructor
 * takes the icon before the content container, unlike the field order, so callers must pass
 * arguments in parameter order; getRoot returns the card.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardIconBinding implements ViewBinding {
  public final CardView rootView;

  public final LinearLayout content;

  public final ImageView icon;

  public final TextView label;

  public CardIconBinding(CardView rootView, ImageView icon, LinearLayout content,
      TextView label) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds a FrameLayout root with three TextViews for subtitle, title and value. All three share one
 * type and are taken in subtitle, title, value order, so the compiler cannot catch arguments
 * passed in another order.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextStatsBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  public TextStatsBinding(FrameLayout rootView, TextView subtitleText, TextView titleText,
      TextView valueText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

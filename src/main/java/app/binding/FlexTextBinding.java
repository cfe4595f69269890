/*
 * Wraps a relative-layout root holding a flexbox layout and two text views, a title and a
 * subtitle.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexTextBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final FlexboxLayout flexbox;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * The title and subtitle share a type, so their argument order must match the fields or they
   * bind swapped.
   */
  public FlexTextBinding(RelativeLayout rootView, FlexboxLayout flexbox,
      TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

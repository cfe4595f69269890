/*
 * Holds a RelativeLayout root with a FlexboxLayout for tags and title and subtitle TextViews. The
 * constructor takes tagsLayout first, then subtitleText and titleText; those last two are both
 * TextViews, so swapping them compiles but binds the wrong views.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class TagsBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView subtitleText;

  public final FlexboxLayout tagsLayout;

  public final TextView titleText;

  public TagsBinding(RelativeLayout rootView, FlexboxLayout tagsLayout, TextView subtitleText,
      TextView titleText) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

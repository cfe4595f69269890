/*
 * Holds the views of a carousel layout whose root is a RelativeLayout. It exposes a pager, a tab
 * strip, previous and next arrows, a header and a messages container. The constructor only stores
 * references it is handed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

public final class GreetingImageCarouselBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final LinearLayout messagesContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final View topStrip;

  @NonNull
  public final ViewPager imagePager;

  @NonNull
  public final RelativeLayout imagePagerContainer;

  public GreetingImageCarouselBinding(@NonNull RelativeLayout rootView, @NonNull ImageView next, @NonNull ImageView prev, @NonNull LinearLayout messagesContainer, @NonNull TabLayout tabLayout, @NonNull TextView header, @NonNull View topStrip, @NonNull ViewPager imagePager, @NonNull RelativeLayout imagePagerContainer) {
    this.rootView = rootView;
    this.next = next;
    this.prev = prev;
    this.messagesContainer = messagesContainer;
    this.tabLayout = tabLayout;
    this.header = header;
    this.topStrip = topStrip;
    this.imagePager = imagePager;
    this.imagePagerContainer = imagePagerContainer;
  }

  /**
   * The return type is narrowed to RelativeLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

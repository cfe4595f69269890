/*
 * Holds the views of a tabbed section: a TabLayout and ViewPager, left and right ImageViews, an
 * inner RelativeLayout container and an ItemMessageTimeView, under a RelativeLayout root. The
 * constructor's seven arguments follow rootView, leftIcon, rightIcon, container, tabs, timeView,
 * pager, not the field order. The two icons share a type, as do the root and container, so
 * swapping either pair compiles silently.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final RelativeLayout container;

  public final ImageView leftIcon;

  public final TabLayout tabs;

  public final ImageView rightIcon;

  public final ViewPager pager;

  public final ItemMessageTimeView timeView;

  public TabbedPagerBinding(RelativeLayout rootView, ImageView leftIcon, ImageView rightIcon,
      RelativeLayout container, TabLayout tabs, ItemMessageTimeView timeView, ViewPager pager) {
    this.rootView = rootView;
    this.container = container;
    this.leftIcon = leftIcon;
    this.tabs = tabs;
    this.rightIcon = rightIcon;
    this.pager = pager;
    this.timeView = timeView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Holds a RelativeLayout root with an inner RelativeLayout content container, a WebView, an
 * ItemMessageTimeView and two divider Views, top and bottom. The constructor takes
 * contentContainer, timeView, dividerTop, dividerBottom, webView in that order. The two dividers
 * share a type, so the compiler will not catch them passed swapped; getRoot returns the outer
 * layout.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ItemMessageTimeView timeView;

  @NonNull
  public final WebView webView;

  public WebContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull ItemMessageTimeView timeView,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.timeView = timeView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

/*
 * Binds a RelativeLayout root to a content container, a time view, a divider and a WebView, either
 * from ready views or through bind. bind looks up each child by ID under the given root and
 * returns a binding only when all four are found. Otherwise it throws an exception naming the
 * first one that is missing.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebViewMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ItemMessageTimeView timeView;

  @NonNull
  public final WebView webView;

  public WebViewMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentContainer, @NonNull ItemMessageTimeView timeView,
      @NonNull View divider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.timeView = timeView;
    this.divider = divider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewMessageBinding bind(@NonNull View rootView) {
    int id;
    // Checks run contentContainer, timeView, divider, webView; a null lookup breaks out with id
    // still set to that ID, so if the first three exist and the WebView does not, the message
    // names the webView resource.
    missingId: {
      id = R.id.contentContainer;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.timeView;
      ItemMessageTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout, otherwise a
      // ClassCastException is thrown here instead of the missing-view exception.
      return new WebViewMessageBinding((RelativeLayout) rootView, contentContainer, timeView, divider, webView);
    }

    // getResourceName turns the stored id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

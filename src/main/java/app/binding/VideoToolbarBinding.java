/*
 * Binds a linear-layout root holding a divider view, a toolbar and an embedded video player view,
 * and builds that wrapper from an inflated tree by resource id.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoToolbarBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Typed as View, so any kind of view with that id satisfies the lookup in bind.
   */
  public final View divider;

  public final Toolbar toolbar;

  public final YouTubePlayerView youTubePlayer;

  public VideoToolbarBinding(LinearLayout rootView, View divider,
      Toolbar toolbar, YouTubePlayerView youTubePlayer) {
    this.rootView = rootView;
    this.divider = divider;
    this.toolbar = toolbar;
    this.youTubePlayer = youTubePlayer;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.youTubePlayer;
      YouTubePlayerView youTubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new VideoToolbarBinding((LinearLayout) rootView, divider, toolbar, youTubePlayer);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

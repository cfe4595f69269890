package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoToolbarBinding implements ViewBinding {
  public final LinearLayout rootView;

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
}

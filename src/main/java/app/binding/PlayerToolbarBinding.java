/*
 * Holds a linear-layout root with an ExoPlayer styled player view and a toolbar, as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class PlayerToolbarBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final StyledPlayerView playerView;

  public final Toolbar toolbar;

  /**
   * Stores the three views as passed; no lookup or validation happens here.
   */
  public PlayerToolbarBinding(LinearLayout rootView,
      StyledPlayerView playerView, Toolbar toolbar) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

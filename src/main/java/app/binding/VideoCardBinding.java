/*
 * Binds a CardView root to a StyledPlayerView, a caption TextView and a RelativeLayout controls
 * container, either from ready views through the constructor or by lookup through bind. bind
 * searches for playerView, then captionText, then controlsContainer, and throws on the first that
 * is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class VideoCardBinding implements ViewBinding {
  public final CardView rootView;

  public final RelativeLayout controlsContainer;

  public final TextView captionText;

  public final StyledPlayerView playerView;

  public VideoCardBinding(CardView rootView, StyledPlayerView playerView, TextView captionText,
      RelativeLayout controlsContainer) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.captionText = captionText;
    this.playerView = playerView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id left at the ID just searched, so the
    // code after it can name that resource; if playerView is found but captionText is not, the
    // message names the captionText ID.
    missingId: {
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      RelativeLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root passed to bind to
      // be a CardView.
      return new VideoCardBinding((CardView) rootView, playerView, captionText, controlsContainer);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

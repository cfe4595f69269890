package app.binding;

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

  public final TextView textView2;

  public final StyledPlayerView videoView;

  public VideoCardBinding(CardView rootView, StyledPlayerView videoView, TextView textView2,
      RelativeLayout controlsContainer) {
    this.rootView = rootView;
    this.controlsContainer = controlsContainer;
    this.textView2 = textView2;
    this.videoView = videoView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}

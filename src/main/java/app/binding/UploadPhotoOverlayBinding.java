/*
 * Holds the views of an overlay that shows media before sending under a ScrollView root. It has a
 * photo image, a file view, a video view and a retry view inside one media container, a message
 * field with its underline, close and send buttons, and two progress bars. The constructor only
 * keeps the references it is given, and getRoot returns the ScrollView.
 */
package app.binding;

import ai.lanromex.openbot.view.customviews.HorizontalDividerView;
import ai.lanromex.openbot.view.customviews.ItemFileView;
import ai.lanromex.openbot.view.customviews.ItemVideoView;
import ai.lanromex.openbot.view.customviews.MediaOverlayRetryView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UploadPhotoOverlayBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ItemFileView fileView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibSend;

  /**
   * The send button sits inside this FrameLayout, so the two can be shown or hidden separately.
   */
  @NonNull
  public final FrameLayout ibSendContainer;

  @NonNull
  public final ImageView ivPhotoToBeSent;

  @NonNull
  public final HorizontalDividerView messageUnderline;

  /**
   * There are two separate progress bars, pbLoading and pbSending, so each state has its own
   * indicator.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final ProgressBar pbSending;

  /**
   * The single container for whichever of the photo, file or video views is used.
   */
  @NonNull
  public final FrameLayout vMediaToBeSentContainer;

  @NonNull
  public final MediaOverlayRetryView vRetry;

  @NonNull
  public final ItemVideoView videoToBeSent;

  public UploadPhotoOverlayBinding(@NonNull ScrollView rootView, @NonNull EditText etMessage, @NonNull ItemFileView fileView, @NonNull ImageButton ibClose, @NonNull ImageButton ibSend, @NonNull FrameLayout ibSendContainer, @NonNull ImageView ivPhotoToBeSent, @NonNull HorizontalDividerView messageUnderline, @NonNull ProgressBar pbLoading, @NonNull ProgressBar pbSending, @NonNull FrameLayout vMediaToBeSentContainer, @NonNull MediaOverlayRetryView vRetry, @NonNull ItemVideoView videoToBeSent) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.fileView = fileView;
    this.ibClose = ibClose;
    this.ibSend = ibSend;
    this.ibSendContainer = ibSendContainer;
    this.ivPhotoToBeSent = ivPhotoToBeSent;
    this.messageUnderline = messageUnderline;
    this.pbLoading = pbLoading;
    this.pbSending = pbSending;
    this.vMediaToBeSentContainer = vMediaToBeSentContainer;
    this.vRetry = vRetry;
    this.videoToBeSent = videoToBeSent;
  }

  /**
   * The return type is narrowed to ScrollView, so no cast is needed on the root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}

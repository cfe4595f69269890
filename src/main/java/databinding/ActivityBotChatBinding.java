/*
 * Holds typed references to the views of the chat activity's layout, each found once by id so
 * callers skip repeated lookups. inflate builds the layout from its resource and hands the root to
 * bind, which looks up every required child in a fixed order and, when all are present, passes
 * them to the constructor to be stored in final fields. Four fields are second names for views
 * already held under another field, so both names refer to one object. A child missing from the
 * tree stops binding with a NullPointerException that names its resource id.
 */
package databinding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.BotFeedbackView;
import ai.lanromex.openbot.view.customviews.CompanyAboutLinkView;
import ai.lanromex.openbot.view.customviews.ConfirmationDialogView;
import ai.lanromex.openbot.view.customviews.FaqAutoCompleteView;
import ai.lanromex.openbot.view.customviews.GreetingMessageView;
import ai.lanromex.openbot.view.customviews.HorizontalDividerView;
import ai.lanromex.openbot.view.customviews.NetworkStatusStripView;
import ai.lanromex.openbot.view.customviews.ShowPhotoOverlayView;
import ai.lanromex.openbot.view.customviews.UploadMediaOverlayView;
import ai.lanromex.openbot.view.customviews.UserFeedbackView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

/**
 * Every field is final and set only in the constructor, so a binding's references never change
 * after bind returns.
 */
public final class ActivityBotChatBinding implements ViewBinding {
  /**
   * The top view of the layout; drawerLayout holds the same object.
   */
  @NonNull
  public final DrawerLayout rootView;

  /** The root, under the name the activity uses. */
  @NonNull
  public final DrawerLayout drawerLayout;

  /** The same view as {@link #etMessage}. */
  @NonNull
  public final EditText inputField;

  /** The same view as {@link #faqAutoCompleteView}, which shows the loading bar. */
  @NonNull
  public final FaqAutoCompleteView loadingView;

  /** The same view as {@link #uploadOverlay}, which holds the message typed for the media. */
  @NonNull
  public final UploadMediaOverlayView mediaPreview;

  /**
   * Declared as a plain View, so any view class at this id satisfies bind.
   */
  @NonNull
  public final View chatBackground;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * One of two Toolbar fields; bottomMenuBar is a separate Toolbar found under its own id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView headerIcon;

  /**
   * The layout must declare ShapeableImageView or a subclass at this id, otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView botLogo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final LinearLayout dropDownContainer;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final NetworkStatusStripView connectionStateView;

  @NonNull
  public final GreetingMessageView headerView;

  @NonNull
  public final ProgressBar historyLoader;

  /**
   * This class gives the list no layout manager or adapter; whoever uses the binding must set them
   * before items show.
   */
  @NonNull
  public final RecyclerView rvChats;

  @NonNull
  public final HorizontalDividerView loaderView;

  /**
   * The three dot fields share one type and are found by separate ids, in first, second, third
   * order.
   */
  @NonNull
  public final HorizontalDividerView firstTypingDot;

  @NonNull
  public final HorizontalDividerView secondTypingDot;

  @NonNull
  public final HorizontalDividerView thirdTypingDot;

  /**
   * Also stored as loadingView, so both names reach this one view.
   */
  @NonNull
  public final FaqAutoCompleteView faqAutoCompleteView;

  @NonNull
  public final BotFeedbackView feedbackStatusBinder;

  @NonNull
  public final UserFeedbackView feedbackView;

  @NonNull
  public final LinearLayout liveChatView;

  @NonNull
  public final TextView liveStatusButton;

  @NonNull
  public final TextView btEndChat;

  @NonNull
  public final ImageButton ibAttachment;

  /**
   * Also stored as inputField; text set through either name lands in this single EditText.
   */
  @NonNull
  public final EditText etMessage;

  @NonNull
  public final Toolbar bottomMenuBar;

  @NonNull
  public final CompanyAboutLinkView vCompanyAboutLink;

  @NonNull
  public final ConfirmationDialogView confirmationDialogView;

  /**
   * A different class at this id makes bind fail with ClassCastException rather than the
   * missing-view NullPointerException.
   */
  @NonNull
  public final ShowPhotoOverlayView imageViewer;

  /**
   * Also stored as mediaPreview.
   */
  @NonNull
  public final UploadMediaOverlayView uploadOverlay;

  /**
   * The last id bind looks up, so it is reported as missing only when every earlier view was
   * found.
   */
  @NonNull
  public final NavigationView navigationView;

  /**
   * Has no parameters for the alias fields: drawerLayout, inputField, loadingView and mediaPreview
   * are copied from rootView, etMessage, faqAutoCompleteView and uploadOverlay.
   */
  public ActivityBotChatBinding(@NonNull DrawerLayout rootView, @NonNull View chatBackground, @NonNull LinearLayout headerLayout, @NonNull Toolbar toolbar, @NonNull ImageView headerIcon, @NonNull ShapeableImageView botLogo, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout languageLayout, @NonNull LinearLayout dropDownContainer, @NonNull TextView languageText, @NonNull NetworkStatusStripView connectionStateView, @NonNull GreetingMessageView headerView, @NonNull ProgressBar historyLoader, @NonNull RecyclerView rvChats, @NonNull HorizontalDividerView loaderView, @NonNull HorizontalDividerView firstTypingDot, @NonNull HorizontalDividerView secondTypingDot, @NonNull HorizontalDividerView thirdTypingDot, @NonNull FaqAutoCompleteView faqAutoCompleteView, @NonNull BotFeedbackView feedbackStatusBinder, @NonNull UserFeedbackView feedbackView, @NonNull LinearLayout liveChatView, @NonNull TextView liveStatusButton, @NonNull TextView btEndChat, @NonNull ImageButton ibAttachment, @NonNull EditText etMessage, @NonNull Toolbar bottomMenuBar, @NonNull CompanyAboutLinkView vCompanyAboutLink, @NonNull ConfirmationDialogView confirmationDialogView, @NonNull ShowPhotoOverlayView imageViewer, @NonNull UploadMediaOverlayView uploadOverlay, @NonNull NavigationView navigationView) {
    this.rootView = rootView;
    // These alias assignments read only parameters, so their place before the other assignments
    // has no effect on the result.
    this.drawerLayout = rootView;
    this.inputField = etMessage;
    this.loadingView = faqAutoCompleteView;
    this.mediaPreview = uploadOverlay;
    this.chatBackground = chatBackground;
    this.headerLayout = headerLayout;
    this.toolbar = toolbar;
    this.headerIcon = headerIcon;
    this.botLogo = botLogo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.languageLayout = languageLayout;
    this.dropDownContainer = dropDownContainer;
    this.languageText = languageText;
    this.connectionStateView = connectionStateView;
    this.headerView = headerView;
    this.historyLoader = historyLoader;
    this.rvChats = rvChats;
    this.loaderView = loaderView;
    this.firstTypingDot = firstTypingDot;
    this.secondTypingDot = secondTypingDot;
    this.thirdTypingDot = thirdTypingDot;
    this.faqAutoCompleteView = faqAutoCompleteView;
    this.feedbackStatusBinder = feedbackStatusBinder;
    this.feedbackView = feedbackView;
    this.liveChatView = liveChatView;
    this.liveStatusButton = liveStatusButton;
    this.btEndChat = btEndChat;
    this.ibAttachment = ibAttachment;
    this.etMessage = etMessage;
    this.bottomMenuBar = bottomMenuBar;
    this.vCompanyAboutLink = vCompanyAboutLink;
    this.confirmationDialogView = confirmationDialogView;
    this.imageViewer = imageViewer;
    this.uploadOverlay = uploadOverlay;
    this.navigationView = navigationView;
  }

  /**
   * Narrows the View return of ViewBinding to DrawerLayout, so callers reach the drawer without a
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of activity_bot_chat or an equivalent tree; the root is cast to DrawerLayout
   * only at the end, so another root class throws ClassCastException after all children are found.
   */
  @NonNull
  public static ActivityBotChatBinding bind(@NonNull View rootView) {
    // Holds the id looked up last; after a break it names the missing view, e.g. if the toolbar is
    // absent, id still equals R.id.toolbar when the throw below runs.
    int id;
    // A labeled block used as a forward jump: each failed lookup breaks out to the shared throw
    // below, and only a full set of views reaches the return inside.
    missingId: {
      id = R.id.chatBackground;
      // findChildViewById searches the views under rootView and gives null when none has this id;
      // the result is cast to the declared type on assignment.
      View chatBackground = ViewBindings.findChildViewById(rootView, id);
      if (chatBackground == null) {
        break missingId;
      }

      // Each later step repeats this pattern: set id, look the view up, break on null.
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.botLogo;
      ShapeableImageView botLogo = ViewBindings.findChildViewById(rootView, id);
      if (botLogo == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.languageLayout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.dropDownContainer;
      LinearLayout dropDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropDownContainer == null) {
        break missingId;
      }

      id = R.id.languageText;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.connectionStateView;
      NetworkStatusStripView connectionStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectionStateView == null) {
        break missingId;
      }

      id = R.id.headerView;
      GreetingMessageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.historyLoader;
      ProgressBar historyLoader = ViewBindings.findChildViewById(rootView, id);
      if (historyLoader == null) {
        break missingId;
      }

      id = R.id.rvChats;
      RecyclerView rvChats = ViewBindings.findChildViewById(rootView, id);
      if (rvChats == null) {
        break missingId;
      }

      id = R.id.loaderView;
      HorizontalDividerView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.firstTypingDot;
      HorizontalDividerView firstTypingDot = ViewBindings.findChildViewById(rootView, id);
      if (firstTypingDot == null) {
        break missingId;
      }

      id = R.id.secondTypingDot;
      HorizontalDividerView secondTypingDot = ViewBindings.findChildViewById(rootView, id);
      if (secondTypingDot == null) {
        break missingId;
      }

      id = R.id.thirdTypingDot;
      HorizontalDividerView thirdTypingDot = ViewBindings.findChildViewById(rootView, id);
      if (thirdTypingDot == null) {
        break missingId;
      }

      id = R.id.faqAutoCompleteView;
      FaqAutoCompleteView faqAutoCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (faqAutoCompleteView == null) {
        break missingId;
      }

      id = R.id.feedbackStatusBinder;
      BotFeedbackView feedbackStatusBinder = ViewBindings.findChildViewById(rootView, id);
      if (feedbackStatusBinder == null) {
        break missingId;
      }

      id = R.id.feedbackView;
      UserFeedbackView feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.liveChatView;
      LinearLayout liveChatView = ViewBindings.findChildViewById(rootView, id);
      if (liveChatView == null) {
        break missingId;
      }

      id = R.id.liveStatusButton;
      TextView liveStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusButton == null) {
        break missingId;
      }

      id = R.id.btEndChat;
      TextView btEndChat = ViewBindings.findChildViewById(rootView, id);
      if (btEndChat == null) {
        break missingId;
      }

      id = R.id.ibAttachment;
      ImageButton ibAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ibAttachment == null) {
        break missingId;
      }

      id = R.id.etMessage;
      // Looked up once; the constructor also stores it as inputField.
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.bottomMenuBar;
      Toolbar bottomMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuBar == null) {
        break missingId;
      }

      id = R.id.vCompanyAboutLink;
      CompanyAboutLinkView vCompanyAboutLink = ViewBindings.findChildViewById(rootView, id);
      if (vCompanyAboutLink == null) {
        break missingId;
      }

      id = R.id.confirmationDialogView;
      ConfirmationDialogView confirmationDialogView = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDialogView == null) {
        break missingId;
      }

      id = R.id.imageViewer;
      ShowPhotoOverlayView imageViewer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewer == null) {
        break missingId;
      }

      id = R.id.uploadOverlay;
      UploadMediaOverlayView uploadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (uploadOverlay == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a missing child is reported before a wrong
      // root type.
      return new ActivityBotChatBinding((DrawerLayout) rootView, chatBackground, headerLayout, toolbar, headerIcon, botLogo, titleText, subtitleText, languageLayout, dropDownContainer, languageText, connectionStateView, headerView, historyLoader, rvChats, loaderView, firstTypingDot, secondTypingDot, thirdTypingDot, faqAutoCompleteView, feedbackStatusBinder, feedbackView, liveChatView, liveStatusButton, btEndChat, ibAttachment, etMessage, bottomMenuBar, vCompanyAboutLink, confirmationDialogView, imageViewer, uploadOverlay, navigationView);
    }

    // getResourceName gives the full package:id/entry form, e.g. ending in id/toolbar when the
    // toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a successful bind always yields a binding with every
    // field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes do not become
   * layout params here; the caller places the returned root, for example as activity content.
   */
  @NonNull
  public static ActivityBotChatBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_bot_chat, null, false));
  }
}

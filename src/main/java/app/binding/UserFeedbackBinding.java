/*
 * Holds the views of a rating-and-feedback layout whose root is a LinearLayout. It has a title, a
 * description, a rating bar with its message line, a free-text field, a loading bar, and cancel
 * and submit buttons. The static bind finds each of the eight children by id under a given root
 * and builds the binding. The constructor only stores references.
 */
package app.binding;

import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSubmit;

  @NonNull
  public final EditText etAdditionalFeedback;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRatingMessage;

  @NonNull
  public final TextView tvTitle;

  public UserFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel, @NonNull TextView btSubmit, @NonNull EditText etAdditionalFeedback, @NonNull ProgressBar pbLoading, @NonNull RatingBar ratingBar, @NonNull TextView tvDescription, @NonNull TextView tvRatingMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.etAdditionalFeedback = etAdditionalFeedback;
    this.pbLoading = pbLoading;
    this.ratingBar = ratingBar;
    this.tvDescription = tvDescription;
    this.tvRatingMessage = tvRatingMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding from an already inflated root. It fails with a NullPointerException naming
   * the first absent child, or with a ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static UserFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null, id still names that
    // child. Breaking out of the labelled block skips the return and reaches the throw. For
    // example, if the first four are found but ratingBar is not, the message names the ratingBar
    // resource.
    missingId: {
      id = R.id.btCancel;
      // The search covers the root's descendants, and lookups go in the same order as the
      // constructor's parameters.
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      TextView btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.etAdditionalFeedback;
      EditText etAdditionalFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etAdditionalFeedback == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvRatingMessage;
      TextView tvRatingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // It is reached only when all eight lookups succeeded.
      return new UserFeedbackBinding((LinearLayout) rootView, btCancel, btSubmit, etAdditionalFeedback, pbLoading, ratingBar, tvDescription, tvRatingMessage, tvTitle);
    }

    // getResourceName gives the full package:type/entry name, which makes the missing view
    // identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

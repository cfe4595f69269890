/*
 * Builds a failure status row from a layout with an error text and an image. All constructors call
 * inflateLayout, which adds the inflated root to this FrameLayout and checks that both children
 * exist and that the root is a LinearLayout.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings

class MessageFailureStatusView : FrameLayout {

  constructor(context: Context) : super(context) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflateLayout()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    inflateLayout()
  }

  /**
   * Uses the view's own context, already set by the super constructor, so it takes no argument.
   */
  fun inflateLayout() {
    val view =
      LayoutInflater.from(context).inflate(R.layout.view_message_failure_status, this, false)
    addView(view)

    val tvErrorStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvErrorStatus)
    val tvImage = ViewBindings.findChildViewById<ImageView>(view, R.id.tvImage)

    // A missing child throws a NullPointerException naming the first missing ID; once both are
    // found, the cast below throws ClassCastException if the root is not a LinearLayout.
    if (tvErrorStatus == null || tvImage == null) {
      throw NullPointerException(
        "Missing required view with ID: ${
          view.resources.getResourceName(
            when {
              tvErrorStatus == null -> R.id.tvErrorStatus
              tvImage == null -> R.id.tvImage
              else -> 0
            }
          )
        }"
      )
    }
    // The layout root is expected to be a LinearLayout
    view as LinearLayout
  }
}

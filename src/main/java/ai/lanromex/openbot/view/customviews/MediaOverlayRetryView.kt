/*
 * Shows a retry overlay with a failure message and a retry button and exposes both through
 * binding. Each constructor calls inflateLayout, which adds the inflated root to this FrameLayout,
 * checks that both children exist and then fills binding.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.ConstraintTextPairBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class MediaOverlayRetryView : FrameLayout {
  @JvmField
  var binding: ConstraintTextPairBinding? = null

  constructor(context: Context) : super(context) {
    inflateLayout(context)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflateLayout(context)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    inflateLayout(context)
  }

  fun inflateLayout(context: Context) {
    val view = LayoutInflater.from(context).inflate(R.layout.view_media_overlay_retry, this, false)
    addView(view)

    val btRetry = ViewBindings.findChildViewById<TextView>(view, R.id.btRetry)
    val tvFailureMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tvFailureMessage)

    // A missing child throws a NullPointerException with the resource name of the first missing
    // ID, the retry button checked first.
    if (btRetry == null || tvFailureMessage == null) {
      throw NullPointerException(
        "Missing required view with ID: ${
          view.resources.getResourceName(
            when {
              btRetry == null -> R.id.btRetry
              tvFailureMessage == null -> R.id.tvFailureMessage
              else -> 0
            }
          )
        }"
      )
    }

    // Reached only when both lookups succeeded; a root that is not a ConstraintLayout fails the
    // cast.
    binding = ConstraintTextPairBinding(
      view as ConstraintLayout,
      btRetry,
      tvFailureMessage
    )

  }
}

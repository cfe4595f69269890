/*
 * Shows a one-line connection strip that turns red and stays while offline, and turns green and
 * hides three seconds later once online. setData maps a ConnectionState to a message and a
 * three-way flag and passes both to showStatus. showStatus cancels any pending hide, colours or
 * hides the strip and writes the message. The strip starts GONE after inflateLayout.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.HeadingPairBinding
import app.chat.ConnectionState
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit

@SuppressLint("UseKtx")
class NetworkStatusStripView : FrameLayout {

    @JvmField
    var binding: HeadingPairBinding? = null
    /**
     * Delayed hide posted by the connected case; showStatus removes it first, so an older hide
     * cannot close a strip that has since gone offline.
     */
    @JvmField
    var hideRunnable: Runnable? = null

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

    fun setData(networkState: ConnectionState?) {
        // Any other state, and null, gives a null message and flag, which showStatus treats as
        // hiding the strip.
        val message: String? = when (networkState) {
            ConnectionState.CONNECTED -> resources.getString(R.string.online)
            ConnectionState.DISCONNECTED -> resources.getString(R.string.offline)
            else -> null
        }
        val isConnected: Boolean? = when (networkState) {
            ConnectionState.CONNECTED -> true
            ConnectionState.DISCONNECTED -> false
            else -> null
        }
        showStatus(message,isConnected)
    }

    fun inflateLayout() {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.view_network_status_strip, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The root itself is the only TextView and is passed as both views of binding.
        val textView = rootView as TextView
        binding = HeadingPairBinding(textView, textView)
        visibility = View.GONE
    }

    fun showStatus(message: String?, isConnected: Boolean?) {
        hideRunnable?.let { removeCallbacks(it) }
        // The connected case leaves visibility as it is: a visible strip turns green and hides
        // after 3000 ms, while a gone strip stays gone. For example, DISCONNECTED then CONNECTED
        // shows red, then green for three seconds.
        when (isConnected) {
            true -> {
                // Connected: green background, hidden after 3 seconds
                this.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.network_available_green
                    )
                )

                // Schedule hiding after 3 seconds
                hideRunnable = Runnable {
                    try {
                        visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
                postDelayed(hideRunnable!!, TimeUnit.SECONDS.toMillis(3))
            }

            false -> {
                // Disconnected: Red background, persistent visibility
                visibility = View.VISIBLE

                // Red background
                this.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.no_network_red
                    )
                )
            }

            null -> {
                // Gone: Completely hide
                visibility = View.GONE
            }
        }
        // Set in every case; a null message in the hide case leaves the text empty.
        binding?.secondText?.text = message
    }
}

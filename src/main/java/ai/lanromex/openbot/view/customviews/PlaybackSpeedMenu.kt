/*
 * Shows a button that opens a popup of eight fixed playback speeds, from 0.25x to 2x, and reports
 * the chosen speed to a PlaybackSpeedListener. Each constructor inflates the layout and builds the
 * binding. setSpeedAndListener then stores the current speed and wires the button click to
 * showSpeedMenu. showSpeedMenu ticks the entry equal to the stored speed, and handleSpeedMenuItem
 * maps a tapped entry back to its multiplier.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.FrameButtonBinding
import app.chat.form.PlaybackSpeedListener
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.viewbinding.ViewBindings

class PlaybackSpeedMenu : FrameLayout {
    /**
     * Set by inflateLayout in every constructor, so it is non-null once construction finishes.
     */
    var binding: FrameButtonBinding? = null
    /**
     * Read only when the popup opens, to pick the entry to check. A speed chosen in the menu goes
     * to the listener but is never written back here, so callers must call setSpeedAndListener
     * again for the next popup to show it.
     */
    var playbackSpeed: Float = 1f

    constructor(context: Context): super(context) {
        inflateLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflateLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    fun setSpeedAndListener(speed: Float, listener: PlaybackSpeedListener) {
        playbackSpeed = speed
        // Each call replaces the previous click handler, so only the latest listener receives
        // choices.
        binding?.button?.setOnClickListener { showSpeedMenu(this, listener, it) }
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false and then calling addView lets the XML root's layout
        // params be resolved against this FrameLayout, while the returned view stays the layout's
        // own root.
        val view = inflater.inflate(R.layout.view_playback_speed_menu, this, false)
        addView(view)
        // Construction fails with a NullPointerException naming the id if the layout has no
        // ib_playback_speed.
        val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_playback_speed)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ib_playback_speed))
        binding = FrameButtonBinding(view as FrameLayout, button)
    }

    companion object {
        /**
         * Maps each speed entry id to its multiplier; for example, speed_one_point_five gives
         * 1.5f. Any other id is ignored, yet true is still returned, so the popup treats every
         * click as handled.
         */
        fun handleSpeedMenuItem(playbackSpeedListener: PlaybackSpeedListener, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.speed_point_two_five -> playbackSpeedListener.onPlaybackSpeedChanged(0.25f)
                R.id.speed_point_five -> playbackSpeedListener.onPlaybackSpeedChanged(0.5f)
                R.id.speed_point_seven_five -> playbackSpeedListener.onPlaybackSpeedChanged(0.75f)
                R.id.speed_normal -> playbackSpeedListener.onPlaybackSpeedChanged(1f)
                R.id.speed_one_point_two_five -> playbackSpeedListener.onPlaybackSpeedChanged(1.25f)
                R.id.speed_one_point_five -> playbackSpeedListener.onPlaybackSpeedChanged(1.5f)
                R.id.speed_one_point_seven_five -> playbackSpeedListener.onPlaybackSpeedChanged(1.75f)
                R.id.speed_two -> playbackSpeedListener.onPlaybackSpeedChanged(2f)
                else -> {}
            }
            return true
        }

        fun showSpeedMenu(speedMenu: PlaybackSpeedMenu, playbackSpeedListener: PlaybackSpeedListener, anchor: View) {
            val popup = PopupMenu(speedMenu.context, anchor, Gravity.END)
            // The inflated menu must carry the ids used below. A missing one makes findItem return
            // null, and that entry is simply left unchecked.
            popup.menuInflater.inflate(R.menu.video_playback_speed_menu, popup.menu)

            // Check the entry matching the current speed
            when (speedMenu.playbackSpeed) {
                // Matching uses exact Float equality, so a stored speed such as 1.1f matches no
                // branch and the popup opens with nothing checked.
                0.25f -> popup.menu.findItem(R.id.speed_point_two_five)?.isChecked = true
                0.5f -> popup.menu.findItem(R.id.speed_point_five)?.isChecked = true
                0.75f -> popup.menu.findItem(R.id.speed_point_seven_five)?.isChecked = true
                1f -> popup.menu.findItem(R.id.speed_normal)?.isChecked = true
                1.25f -> popup.menu.findItem(R.id.speed_one_point_two_five)?.isChecked = true
                1.5f -> popup.menu.findItem(R.id.speed_one_point_five)?.isChecked = true
                1.75f -> popup.menu.findItem(R.id.speed_one_point_seven_five)?.isChecked = true
                2f -> popup.menu.findItem(R.id.speed_two)?.isChecked = true
            }

            popup.show()
            popup.setOnMenuItemClickListener { handleSpeedMenuItem(playbackSpeedListener, it) }
        }
    }
}

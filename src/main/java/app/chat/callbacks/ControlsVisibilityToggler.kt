/*
 * Observer callback that shows exactly one of the two volume buttons from a Boolean playing flag.
 * True shows volume-off, while false or null shows volume-high, and a null button is skipped.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.ExoPlayerActivity
import android.view.View

internal class ControlsVisibilityToggler(private val activity: ExoPlayerActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val isPlaying = value as Boolean? ?: false
        activity.volumeOffButton?.visibility = if (isPlaying) View.VISIBLE else View.GONE
        activity.volumeHighButton?.visibility = if (isPlaying) View.GONE else View.VISIBLE
    }
}

/*
 * Observer callback that tints the title, subtitle and header icon with one parsed hex colour,
 * using white for null, blank or unparseable input.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import android.graphics.Color

internal class TextColorApplier(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val hex = value as String? ?: ""
        val color = try {
            if (hex.isNotBlank()) Color.parseColor(hex)
            else Color.parseColor("#ffffff")
        } catch (e: Exception) {
            Color.parseColor("#ffffff")
        }
        activity.binding.titleText.setTextColor(color)
        activity.binding.subtitleText.setTextColor(color)
        // ImageView.setColorFilter with an int uses SRC_ATOP mode, so every opaque pixel of the
        // icon takes this colour.
        activity.binding.headerIcon.setColorFilter(color)
    }
}

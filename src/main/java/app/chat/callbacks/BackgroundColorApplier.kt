/*
 * Observer callback that paints the chat background from a hex colour string, using white when the
 * value is null, blank or cannot be parsed.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import android.graphics.Color

internal class BackgroundColorApplier(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val hex = value as String? ?: ""
        activity.binding.chatBackground.setBackgroundColor(
            try {
                if (hex.isNotBlank()) Color.parseColor(hex)
                else Color.parseColor("#ffffff")
            } catch (e: Exception) {
                // Color.parseColor throws IllegalArgumentException for an unknown string such as
                // "#12", so any parse failure ends here and yields white.
                Color.parseColor("#ffffff")
            }
        )
    }
}

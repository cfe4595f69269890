/*
 * Observer callback that parses a hex colour, using white when the value is null, blank or
 * invalid. It applies that one colour to the action bar, the status bar and the header strip.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager

internal class StatusBarColorApplier(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val hex = value as String? ?: ""
        val color = try {
            if (hex.isNotBlank()) Color.parseColor(hex)
            else Color.parseColor("#ffffff")
        } catch (e: Exception) {
            Color.parseColor("#ffffff")
        }
        activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        // The window only uses statusBarColor when it draws system bar backgrounds, which is why
        // the flag is set before the colour.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
        activity.binding.headerView.setBgStripColor(color)
    }
}

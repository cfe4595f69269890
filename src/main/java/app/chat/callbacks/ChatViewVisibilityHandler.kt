/*
 * Shows the history loader only when the flag is true; false or null hides it with GONE.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View

class ChatViewVisibilityHandler(private val activity: BotChatActivity) : (Boolean?) -> Unit {
  override fun invoke(loadHistory: Boolean?) {
    activity.binding.historyLoader.visibility =
      if (loadHistory == true) View.VISIBLE else View.GONE
  }
}

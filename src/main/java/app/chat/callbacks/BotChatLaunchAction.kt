/*
 * Wraps a view click as a zero-argument action: each call starts a main-thread coroutine in the
 * activity's lifecycle scope, which builds a ChatViewClickHandler for the view and calls
 * handleClick on it.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BotChatLaunchAction(
    private val activity: BotChatActivity,
    private val view: View
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val callback = ChatViewClickHandler(view, activity)
            callback.handleClick()
        }
    }
}

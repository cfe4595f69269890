package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemsContainer
import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Observer for chat items updates resulting in chat being refreshed.
 *
 * @property activity The [BotChatActivity] instance.
 */
class ChatItemsObserver(val activity: BotChatActivity) : Function1<IChatItemsContainer, Unit> {
    override fun invoke(iChatItemsContainer: IChatItemsContainer) {
        // Cancels the pending refresh so that only the newest container is applied and a stale
        // diff never lands after a newer one.
        activity.coroutineJob?.cancel()
        // lifecycleScope also cancels this job when the activity is destroyed.
        activity.coroutineJob = activity.lifecycleScope.launch {
            ChatItemsRefreshTask(
                activity = activity,
                iChatItemsContainer = iChatItemsContainer
             ).run()
        }
    }
}

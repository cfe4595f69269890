package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemsContainer
import ai.lanromex.openbot.view.activities.BotChatActivity
import chat.adapter.ChatDiffCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 *  Suspendable task for refreshing chat items.
 *
 *  @property activity The [BotChatActivity] instance.
 *  @property iChatItemsContainer The [IChatItemsContainer] to use for updating the chat items.
 */
class ChatItemsRefreshTask(
    private val activity: BotChatActivity,
    private val iChatItemsContainer: IChatItemsContainer,
) {
    suspend fun run() {
        // A 300 ms pause batches bursts of updates, because a newer update cancels this job before
        // any diff work starts.
        delay(300)
        val adapter = activity.chatAdapter
        val newChatItems = iChatItemsContainer.chatItems
        // The diff runs on Dispatchers.Default, off the main thread.
        withContext(Dispatchers.Default) {
            ChatDiffCoroutine(
                chatAdapter = adapter,
                newChatItems = newChatItems,
                callbackAdapter = adapter,
            ).execute()
        }
        // Scrolling happens only after the diff has run, so it targets the updated list.
        if (iChatItemsContainer.scrollToEnd) { activity.scrollToBottom(iChatItemsContainer.avoidSmoothScroll) }
    }
}

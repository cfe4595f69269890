/*
 * Replaces a chat adapter's item list with a new one and animates the change. The diff is computed
 * in the caller's context, and the result is applied on the main thread.
 */
package chat.adapter

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import androidx.recyclerview.widget.DiffUtil
import app.util2.ChatItemDiffCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatDiffCoroutine(private val chatAdapter: ChatItemAdapter, private val newChatItems: List<IChatItem>, private val callbackAdapter: ChatItemAdapter) {
  suspend fun execute() {
    val diffUtil = DiffUtil.calculateDiff(ChatItemDiffCallback(chatAdapter.chatItems, newChatItems))
    // The list is replaced before updates are dispatched, so item counts match the notifications
    // the adapter receives.
    withContext(Dispatchers.Main) {
      chatAdapter.chatItems.clear()
      chatAdapter.chatItems.addAll(newChatItems)
      diffUtil.dispatchUpdatesTo(callbackAdapter)
    }
  }
}

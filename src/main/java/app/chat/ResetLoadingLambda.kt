/*
 * Clears the loading flag on a form button item, then redraws every row the adapter holds.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import chat.adapter.ChatItemAdapter

class ResetLoadingLambda (
    private val item: IFormButtonItem,
    private val adapter: ChatItemAdapter
) {
    suspend fun run() {
        item.isLoading = false
        adapter.notifyDataSetChanged()
    }
}

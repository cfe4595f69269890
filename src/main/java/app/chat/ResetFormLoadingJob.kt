/*
 * Clears the button's loading flag and refreshes all adapter rows; SubmitFormJob calls it on the
 * main dispatcher.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import chat.adapter.ChatItemAdapter

internal class ResetFormLoadingJob(
    private val buttonItem: IFormButtonItem,
    private val adapter: ChatItemAdapter
) {
    fun run() {
        buttonItem.isLoading = false
        adapter.notifyDataSetChanged()
    }
}

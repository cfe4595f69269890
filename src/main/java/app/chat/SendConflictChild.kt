/*
 * Sends a chosen conflict child's question as an FAQ after adding a pending chat item for it. If
 * sendFaq returns false, the child is stored as that item's pending data.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem

class SendConflictChild(
    private val viewModel: ChatViewModel,
    private val conflictChild: IChatConflictChildItem
) {

    suspend fun run() {
        val item = viewModel.addPendingItem(conflictChild.question)
        try {
            viewModel.setLoading(true)
            val sent =
                viewModel.sendFaq(conflictChild.faqId, conflictChild.journeyId, conflictChild.question)
            if (!sent) {
                viewModel.setPendingData(item?.uuid, conflictChild)
            }
            viewModel.setLoading(false)
        } catch (e: Exception) {
            viewModel.setLoading(false)
        }
    }
}

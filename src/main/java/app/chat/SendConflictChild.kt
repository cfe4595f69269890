package app.chat

import ai.lanromex.openbot.model.pojos.internal.chat.IChatConflictChildItem

class SendConflictChild(
    private val viewModel: ChatViewModel,
    private val conflictChild: IChatConflictChildItem
) {

    suspend fun run() {
        val item = viewModel.addPendingItem(conflictChild.question)
        try {
            viewModel.isChatOpen = true
            val sendConflictChild =
                viewModel.sendFaq(conflictChild.faqId, conflictChild.journeyId, conflictChild.question)
            if (!sendConflictChild) {
                viewModel.updateItemPendingData(item?.uuid, conflictChild)
            }
            viewModel.isChatOpen = false
        } catch (e: Exception) {
            viewModel.isChatOpen = false
        }
    }
}

/*
 * Sends an autocomplete FAQ pick after adding a pending chat item for its question. If sendFaq
 * reports failure, the FAQ item is attached to that pending item.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem

class SendFaqAutoComplete(
    private val viewModel: ChatViewModel,
    private val faqItem: IFaqAutoCompleteItem
) {

    suspend fun run() {
        val item = viewModel.addPendingItem(faqItem.question)
        try {
            viewModel.setLoading(true)
            val sent = viewModel.sendFaq(faqItem.faqId, faqItem.journeyId, faqItem.question)
            if (!sent) {
                viewModel.setPendingData(item?.uuid, faqItem)
            }
            viewModel.setLoading(false)
        } catch (e: Exception) {
            // If an exception is thrown, loading is reset and nothing is attached.
            viewModel.setLoading(false)
        }
    }
}

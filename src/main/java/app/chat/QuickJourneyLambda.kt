/*
 * Sends a quick-journey button message, using the text as category when no category is given.
 */
package app.chat

internal class QuickJourneyLambda(
        private val controller: ChatViewModel,
        private val text : String,
        private val category: String?
) {

    suspend operator fun invoke() {
        controller.sendMessage("quick_journey", text, category ?: text, true, "button")
    }
}

package app.chat

internal class QuickJourneyLambda(
        private val controller: ChatViewModel,
        private val text : String,
        private val category: String?
) {

    suspend operator fun invoke() {
        val id = "quick_journey"
        val from = "button"
        val persist = true
        controller.sendMessage(id, text, category ?: text, persist, from)
    }
}

package mapper

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import java.util.Date

/** The bot's greeting from the chat window config, as the first chat items. */
class GreetingMapper {

    /** Greeting messages (or the carousel greeting) and the top journeys as buttons. */
    fun getGreetingItems(config: IBotChatWindowConfig?): List<IChatItem> {
        // A null config gives no items.
        config ?: return emptyList()
        // Order is greeting messages, then the carousel greeting, then the top journeys; both
        // greetings are added when both are present.
        val items = ArrayList<IChatItem>()
        // An empty message list adds no item.
        config.greetingMessage?.messages?.takeIf { it.isNotEmpty() }?.let { messages ->
            items.add(IMessagesItem(messages.map { it.message }, date = Date(), isBotItem = true))
        }
        config.carousalGreetingMessage?.let {
            // Added whenever present, even with no messages.
            items.add(ICarousalImageItem(it.headerMessage, it.messages.map { m -> m.message }, it.greetingCarousalImages.orEmpty(), it.color, Date(), false, true))
        }
        config.topJrItems?.takeIf { it.isNotEmpty() }?.let { journeys ->
            val options = journeys.map { IChatItemOption(it.topic ?: it.newTopic.orEmpty(), it.newTag == true, it) }
            items.add(IMultipleOptionsItem(options, config.optionsStyle, config.topJourneyHeader, Date(), isBotItem = true))
        }
        return items
    }

    /** The greeting with a header (shown again when a chat restarts); null when the bot has none. */
    fun getHeaderGreetingItems(config: IBotChatWindowConfig?): List<IChatItem>? {
        // Null when there is no config or no header greeting.
        val greeting = config?.greetingMessageWithHeader ?: return null
        // The header, when present, comes first: header "Hi" with messages ["a", "b"] gives ["Hi",
        // "a", "b"].
        val messages = listOfNotNull(greeting.headerMessage) + greeting.messages.map { it.message }
        // All lines go into a single item.
        return listOf(IMessagesItem(messages, date = Date(), isBotItem = true))
    }
}

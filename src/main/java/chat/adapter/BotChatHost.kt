package chat.adapter

/**
 * The chat window hosting the list, handed to the bot bubbles when their speaker button is shown.
 */
interface BotChatHost

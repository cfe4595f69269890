package app.chat

import app.chat.mapping.ChatMapper

// Creates a new ChatMapper.
object DefaultProviderFactory : () -> ChatMapper {
    override fun invoke(): ChatMapper {
        return ChatMapper()
    }
}

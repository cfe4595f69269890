/*
 * Supplies a new ChatResponseMapper on each call, as a no-argument function.
 */
package app.chat

import app.chat.mapping.ChatResponseMapper

// Creates a new ChatResponseMapper.
object DefaultProviderFactory : () -> ChatResponseMapper {
    override fun invoke(): ChatResponseMapper {
        return ChatResponseMapper()
    }
}

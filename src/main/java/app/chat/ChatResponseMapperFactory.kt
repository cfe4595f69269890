/*
 * Supplies a new ChatResponseMapper on each invocation, so it can serve as a lazy initializer.
 */
package app.chat

import app.chat.mapping.ChatResponseMapper

internal class ChatResponseMapperFactory : () -> ChatResponseMapper {
    override fun invoke() = ChatResponseMapper()
}

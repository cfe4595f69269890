package app.chat

import app.chat.mapping.ChatResponseMapper

internal class DataFactory : () -> ChatResponseMapper {
    override fun invoke() = ChatResponseMapper()
}

package app.chat

class FetchBotConfig(
    private val owner: BotViewModel,
) {
    suspend fun run() = owner.sessionRepository.loadSessionObject(owner.botId)
}

package app.chat

class FetchUserAndSend(
    private val owner: BotViewModel,
) {
    suspend fun run() = owner.greetingRepository.mapGreetingMessages(owner.botId, owner.userRepository.getUserId())
}

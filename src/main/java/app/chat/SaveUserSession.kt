package app.chat

class SaveUserSession(
    private val owner: BotViewModel,
) {
    suspend fun run(): Any? {
        val repository = owner.userSessionRepository
        val botId = owner.botId
        val userId = owner.sessionRepository.getPreference("user_id")
        val sessionId = owner.sessionRepository.getPreference("session_id")
        return repository.saveUserSession(userId, sessionId, botId)
    }
}

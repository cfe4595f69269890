package livechat

internal class SessionIdSaveAction(private val sessionController: LocalSessionStore) {

    suspend fun save() {
        val repo = sessionController.storage
        repo.putString("session_id", null)
    }
}

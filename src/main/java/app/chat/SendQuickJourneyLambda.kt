/*
 * Sends a quick journey message with button input, switching loading on and off around the send,
 * and shows a failed-to-send toast when the send returns false or throws.
 */
package app.chat

import ai.lanromex.openbot.R
import android.app.Application
import app.util2.showToastInScope

class SendQuickJourneyLambda (
    private val owner: ChatViewModel,
    private val journeyId: String
) {
    suspend fun run() {
        try {
            owner.setLoading(true)
            val sent = owner.sendMessage("quick_journey", journeyId, journeyId, true, "button")
            if (!sent) {
                showToastInScope(owner, owner.getApplication<Application>().resources.getString(R.string.failed_to_send))
            }
            owner.setLoading(false)
        } catch (e: Exception) {
            showToastInScope(owner, owner.getApplication<Application>().resources.getString(R.string.failed_to_send))
            owner.setLoading(false)
        }
    }
}

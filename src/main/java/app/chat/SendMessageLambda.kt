/*
 * Sends a quick journey message for the given journey id, optionally after a two-second pause, and
 * clears the greeting flag only when the send succeeds.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import kotlinx.coroutines.delay

class SendMessageLambda(private val owner: ChatViewModel,
    private val shouldDelay: Boolean,
    private val journeyId: String,
    private val botChatWindowConfig: IBotChatWindowConfig)
{
    suspend fun run() {
        try {
            owner.setLoading(true)
            if (shouldDelay) {
                delay(2000)
            }
            // Input mode is voice when speech is enabled in the chat window config, button
            // otherwise.
            val sent = owner.sendMessage("quick_journey", journeyId, journeyId, true, if (botChatWindowConfig.enableSpeech) "voice" else "button")
            if (sent) {
                owner.greetingPending = false
            }
            owner.setLoading(false)
        } catch (e: Exception) {
            owner.setLoading(false)
        }
    }
}

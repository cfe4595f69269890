/*
 * Builds the away-form request from the form's values and the away data, serialises it with Gson
 * and emits it through the session. It then suspends until the session resumes the continuation.
 * The whole exchange runs under a 30-second timeout, and a timeout gives false just as a failed
 * emit does.
 */
package livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.ProcessBusinessAwayFormRequest
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatBusinessAwayData
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import repository.BotSession

/**
 * Sends a filled business-away form (shown when no agent is available) as `save_business_away_form`:
 * the away data with `form_data` (the form's values) and `socket_id`; false on timeout or failure.
 */
class AwayMessageSender(
    private val formItem: IChatFormItem,
    private val awayData: ILiveChatBusinessAwayData,
    private val socketId: String?,
    private val session: BotSession
) {
    suspend fun run(): Boolean = withTimeoutOrNull(30_000) {
        // Each form value becomes a string: a list is joined with commas (["a", "b"] gives "a,b"),
        // null gives "", and anything else gives its toString. toFormData must return a Map here,
        // or the cast throws.
        val formData = (formItem.toFormData() as Map<*, *>).entries.associate { (key, value) ->
            key.toString() to ((value as? List<*>)?.joinToString(",") ?: value?.toString().orEmpty())
        }
        val request = ProcessBusinessAwayFormRequest(
            bhoursId = awayData.bHoursId,
            channel = awayData.channel,
            currentSessionId = awayData.currentSessionId,
            formId = awayData.formId,
            formType = awayData.formType,
            intId = awayData.intId,
            name = awayData.name,
            sessionId = awayData.sessionId,
            userId = awayData.userId,
            userTeam = awayData.userTeam,
            socketId = socketId,
            formData = formData
        )
        // The session owns the continuation from here and must resume it once; if it never does,
        // only the timeout ends the wait.
        suspendCancellableCoroutine<Boolean> { continuation ->
            session.emitToChannel("save_business_away_form", Gson().toJson(request), continuation)
        }
    } ?: false
}

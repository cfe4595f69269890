package app.chat

import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.ChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.chat.LiveChatResponse
import ai.lanromex.openbot.model.pojos.external.apiresponses.history.ChatData
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.chat.IPostEngage
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import app.chat.mapping.ChatResponseMapper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import livechat.LanguageRepository
import livechat.LocalSessionStore
import java.util.Date

// The data calls ChatViewModel makes, read off the stores and mapper the data layer has.

/** The session store as ChatViewModel's session repository: stored values, and the session id that authorises a send. */
suspend fun LocalSessionStore.getPreference(key: String): String? = storage.getString(key)

suspend fun LocalSessionStore.getAuthToken(): String? = storage.getString("session_id")

/** The language the bot answers in, the one before it (sent as prev_lang_code), and the switch between them. */
suspend fun LanguageRepository.getLanguageCode(): String? = getCurrentLanguage()

suspend fun LanguageRepository.getClientId(): String? = getPreviousLanguage()

suspend fun LanguageRepository.onMessageSent() = saveCurrentAsPrevious()

suspend fun LanguageRepository.saveLanguageCode(languageCode: String?) = storage.putString("current_language", languageCode)

/** A reply on the chat socket as chat items: the same shapes as a bot entry of the history. */
fun ChatResponseMapper.getChatItems(response: ChatResponse?, rawResponse: String?, sessionId: String?, languageCode: String?): List<IChatItem>? {
    response ?: return null
    val chatData = ChatData(response.languageCode ?: languageCode, "bot", null, response.response, response.responseType, sessionId, null, null)
    return toChatItems(chatData, sessionId)
}

fun ChatResponseMapper.isTabularInfo(response: ChatResponse?): Boolean = response?.responseType == "tabular_info"

/** Journeys a reply asks to run at once ("journeys" in the reply). */
fun ChatResponseMapper.getJourneys(response: ChatResponse?): List<String> =
    (response?.otherDynamicFields?.get("journeys") as? List<*>)?.filterIsInstance<String>().orEmpty()

fun ChatResponseMapper.getLiveChatResponse(response: ChatResponse?): LiveChatResponse? =
    response?.livechatResponse?.takeIf { response.processLivechat == true }

class DialogueLiveChatResponse(
    @SerializedName("livechat_response") val livechatResponse: LiveChatResponse?,
    @SerializedName("user_team") val userTeam: String?
)

/** A live-chat offer inside a Process_Tree dialogue (its "livechat_response" and "user_team"). */
fun ChatResponseMapper.getDialogueLiveChatResponse(response: ChatResponse?): DialogueLiveChatResponse? {
    if (response?.responseType != "Process_Tree" || response.response == null) return null
    val gson = Gson()
    return gson.fromJson(gson.toJson(response.response), DialogueLiveChatResponse::class.java)?.takeIf { it.livechatResponse != null }
}

fun ChatResponseMapper.getPostEngage(response: ChatResponse?): IPostEngage? {
    val postEngage = response?.postEngage ?: return null
    val ruleId = postEngage.ruleId ?: return null
    return IPostEngage(ruleId, (postEngage.timeinsec ?: 0).toLong())
}

/** The live-chat offer: its message, then yes (carries the form) / no buttons unless a team is already chosen. */
fun ChatResponseMapper.getLiveChatItems(form: ILiveChatForm, liveChatResponse: LiveChatResponse?, queryType: String?, hasUserTeam: Boolean): List<IChatItem>? {
    val items = ArrayList<IChatItem>()
    liveChatResponse?.livechatMsg?.takeIf { it.isNotBlank() }?.let {
        items.add(IMessageItem(it, isVoiceMessage = queryType == "voice", date = Date(), isBotItem = true))
    }
    if (!hasUserTeam) {
        val options = listOfNotNull(
            liveChatResponse?.buttonTrue?.let { IChatItemOption(it, false, form) },
            liveChatResponse?.buttonFalse?.let { IChatItemOption(it, false, null) }
        )
        if (options.isNotEmpty()) items.add(IMultipleOptionsItem(options, null, null, Date(), isBotItem = true))
    }
    return items.takeIf { it.isNotEmpty() }
}

package ai.lanromex.openbot.model.pojos.internal.livechat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ILiveChatData(
    val agentEmailId: String?,
    val agentIntId: String?,
    val agentIntName: String?,
    val agentLangCode: String?,
    val agentName: String?,
    val agentSessionId: String?,
    val agentTeam: List<String>?,
    val availableChats: Int?,
    val botId: String?,
    val channel: String?,
    val chattingWith: List<Any?>?,
    val currentChatCount: Int?,
    val imageName: Any?,
    val isAvailable: Boolean?,
    val maxChatCount: Int?,
    val onBreak: Boolean?,
    val resolved: Boolean?,
    val role: String?,
    val roomId: String?,
    val shortMessage: Any?,
    val userIntId: String?,
    var userIntName: String?,
    val userTeam: List<String>?,
    val currentSessionId: String?,
    val sessionId: String?,
    val userId: String?,
    val userName: String?,
    val userSelectedTeam: String?,
    val userLangCode: String?,
    val unreadEmailCount: Any?,
    val totalEmailCount: Any?
) : Parcelable

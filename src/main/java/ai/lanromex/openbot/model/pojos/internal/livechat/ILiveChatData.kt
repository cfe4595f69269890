/*
 * Carries one live-chat record of agent, user, team and session fields so it can be passed between
 * Android components through a Parcel. Every property is nullable, so missing values survive
 * parceling.
 */
package ai.lanromex.openbot.model.pojos.internal.livechat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Parcelize generates the Parcel code. The RawValue properties are written with Parcel.writeValue,
 * so they must hold types a Parcel supports, or parceling throws at runtime. userIntName is the
 * only var.
 */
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
    val chattingWith: List<@RawValue Any?>?,
    val currentChatCount: Int?,
    val imageName: @RawValue Any?,
    val isAvailable: Boolean?,
    val maxChatCount: Int?,
    val onBreak: Boolean?,
    val resolved: Boolean?,
    val role: String?,
    val roomId: String?,
    val shortMessage: @RawValue Any?,
    val userIntId: String?,
    var userIntName: String?,
    val userTeam: List<String>?,
    val currentSessionId: String?,
    val sessionId: String?,
    val userId: String?,
    val userName: String?,
    val userSelectedTeam: String?,
    val userLangCode: String?,
    val unreadEmailCount: @RawValue Any?,
    val totalEmailCount: @RawValue Any?
) : Parcelable

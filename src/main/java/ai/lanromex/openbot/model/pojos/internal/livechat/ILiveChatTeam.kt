package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * Represents a team in a live chat session.
 *
 * @property team The name or identifier of the team. Can be null.
 * @property translatedTeam The translated name or identifier of the team.
 * @property session The current chat session. Can be null.
 * @property teamList A list of teams. Can be null.
 * @property userProperty A user property, can be any type.
 */
data class ILiveChatTeam(
    val team: String?,
    val translatedTeam: String,
    val session: ILiveChatSession?,
    val teamList: List<ILiveChatTeam>?,
    val userProperty: Any?
)

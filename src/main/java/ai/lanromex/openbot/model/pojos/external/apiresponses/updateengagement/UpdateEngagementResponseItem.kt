/*
 * One engagement rule result: its rule and ab ids, EngagementMsgItem entries, untyped in-bot
 * messages and a show_topJr flag, all defaulting to null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.updateengagement

import com.google.gson.annotations.SerializedName

data class UpdateEngagementResponseItem(

	@field:SerializedName("rule_id")
	val ruleId: String? = null,

	@field:SerializedName("engagement_msg")
	val engagementMsg: List<EngagementMsgItem>? = null,

	@field:SerializedName("ab_id")
	val abId: String? = null,

	@field:SerializedName("in_bot_msg")
	val inBotMsg: List<Any>? = null,

	@field:SerializedName("show_topJr")
	val showTopJr: Boolean? = null
)

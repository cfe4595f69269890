/*
 * Gathers what is sent with a FAQ question: bot, integration, journey, page, language, user and
 * session details, each under the JSON key its annotation gives.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.chat.faq

import com.google.gson.annotations.SerializedName

/**
 * Keys mix styles, as in FAQ_ID, Journey_ID and inputDateNtime, so the annotations fix the JSON
 * names. session_obj is typed Any, so Gson writes it by its runtime type.
 */
data class FaqRequest(
    @SerializedName("bot_id") val botId: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("FAQ_ID") val fAQID: String?,
    @SerializedName("inputDateNtime") val inputDateNtime: String?,
    @SerializedName("int_id") val intId: String?,
    @SerializedName("int_name") val intName: String?,
    @SerializedName("Journey_ID") val journeyID: String?,
    @SerializedName("page_url") val pageUrl: String?,
    @SerializedName("prev_lang_code") val prevLangCode: String?,
    @SerializedName("question") val question: String?,
    @SerializedName("res_by") val resBy: String?,
    @SerializedName("res_time") val resTime: String?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("session_obj") val sessionObj: Any?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("user_lang") val userLang: String?
)

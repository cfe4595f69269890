package ai.lanromex.openbot.model.pojos.external.apirequests.chat.message

import com.google.gson.annotations.SerializedName

/**
 * Request pojo for a chat message sent to the server
 */
data class ChatRequest(
    @SerializedName("bot_id")
    val botId: String?=null,
    @SerializedName("channel")
    val channel: String?=null,
    @SerializedName("inputDateNtime")
    val inputDateNtime: String?=null,
    @SerializedName("int_id")
    val intId: String?=null,
    @SerializedName("int_name")
    val intName: String?=null,
    @SerializedName("page_url")
    val pageUrl: String?=null,
    @SerializedName("prev_lang_code")
    val prevLangCode: String?=null,
    @SerializedName("query_type")
    val queryType: String?=null,
    @SerializedName("res_by")
    val resBy: String?=null,
    @SerializedName("res_time")
    val resTime: String?=null,
    @SerializedName("response_type")
    val responseType: String?=null,
    @SerializedName("session_id")
    val sessionId: String?=null,
    @SerializedName("session_obj")
    val sessionObj: Any?=null,
    @SerializedName("user_id")
    val userId: String?=null,
    @SerializedName("user_input")
    val userInput: String?=null,
    @SerializedName("user_lang")
    val userLang: String?=null,
    @SerializedName("field_text")
    val fieldText: String?=null,
    @SerializedName("from_processtree")
    val fromProcesstree: Boolean?=null
)

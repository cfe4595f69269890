/*
 * Holds a live-chat reply that Gson fills from the keys button_false, button_true and
 * livechat_msg; any key missing from the JSON stays null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.chat

import com.google.gson.annotations.SerializedName

data class LiveChatResponse(
    @SerializedName("button_false")
    val buttonFalse: String?,
    @SerializedName("button_true")
    val buttonTrue: String?,
    @SerializedName("livechat_msg")
    val livechatMsg: String?
)

/*
 * Holds the data payload of a form submit reply; query_type, response and session_obj are typed
 * Any?, so Gson builds them from whatever JSON shape arrives.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.form

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("file_list")
    val fileList: List<File?>?,
    @SerializedName("input_type")
    val inputType: String?,
    @SerializedName("language_code")
    val languageCode: String?,
    @SerializedName("query_type")
    val queryType: Any?,
    @SerializedName("response")
    val response: Any?,
    @SerializedName("response_type")
    val responseType: String?,
    @SerializedName("session_obj")
    val sessionObj: Any?
)

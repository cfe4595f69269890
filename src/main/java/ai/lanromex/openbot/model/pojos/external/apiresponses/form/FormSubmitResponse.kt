/*
 * Top-level form submit reply: a nullable success flag plus the form's nullable Data payload.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.form

import com.google.gson.annotations.SerializedName

data class FormSubmitResponse(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("success")
    val success: Boolean?
)

/*
 * Gson data holder for one form item from the live-chat API, with each snake_case key mapped
 * through @SerializedName.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * The dates are kept as raw nullable Strings and are never parsed.
 */
data class FormData(
    @SerializedName("form_type")
    val formType: String?,
    @SerializedName("item_id")
    val itemId: String?,
    @SerializedName("last_modified_date")
    val lastModifiedDate: String?,
    @SerializedName("modified_by")
    val modifiedBy: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("upload_date")
    val uploadDate: String?
)

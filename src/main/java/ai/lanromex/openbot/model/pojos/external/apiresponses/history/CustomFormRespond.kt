/*
 * Pairs a nested CustomFormAttribute with custom form data held as a single string.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class CustomFormRespond(
    @SerializedName("custom_form_attribute")
    val customFormAttribute: CustomFormAttribute?,
    @SerializedName("custom_form_data")
    val customFormData: String?
)

/*
 * Gson builds one button from the button_name, button_type, data and variables keys; any absent
 * key, including the list, stays null.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class ButtonData(
    @SerializedName("button_name")
    val buttonName: String?,
    @SerializedName("button_type")
    val buttonType: String?,
    @SerializedName("data")
    val `data`: String?,
    @SerializedName("variables")
    val variables: List<Variable>?
)

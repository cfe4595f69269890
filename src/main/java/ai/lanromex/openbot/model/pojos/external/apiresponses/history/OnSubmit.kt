/*
 * Holds an en_val string beside a trans_val whose JSON type is left open as Any.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

data class OnSubmit(@SerializedName("en_val")
                    val enVal: String?,

                    @SerializedName("trans_val")
                    val transVal: Any?)

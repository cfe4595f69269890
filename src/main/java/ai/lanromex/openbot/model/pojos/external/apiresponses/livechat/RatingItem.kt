/*
 * Holds one rating entry read by Gson: the index_no integer, the isRatingPositive flag and the
 * rating text.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class RatingItem(
    @SerializedName("index_no")
    val indexNo: Int?,
    @SerializedName("isRatingPositive")
    val isRatingPositive: Boolean?,
    @SerializedName("rating")
    val rating: String?
)

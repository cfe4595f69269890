/*
 * Has the same three JSON keys and nullable fields as RatingItem, so one payload parses into
 * either class.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

data class Ratings(
    @SerializedName("index_no")
    val indexNo: Int?,
    @SerializedName("isRatingPositive")
    val isRatingPositive: Boolean?,
    @SerializedName("rating")
    val rating: String?
)

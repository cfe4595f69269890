/*
 * Nullable int height, width and pixelDepth plus an orientation string. The pixelDepth key stays
 * camelCase, unlike the snake_case keys in the other files of this package.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class Screen(

	@field:SerializedName("height")
	val height: Int?,

	@field:SerializedName("orientation")
	val orientation: String?,

	@field:SerializedName("pixelDepth")
	val pixelDepth: Int?,

	@field:SerializedName("width")
	val width: Int?
)

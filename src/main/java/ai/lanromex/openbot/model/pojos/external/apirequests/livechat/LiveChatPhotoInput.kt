/*
 * Six nullable media strings that Gson maps to snake_case JSON keys through annotations on the
 * backing fields, so an absent key reads back as null.
 */
package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

import com.google.gson.annotations.SerializedName

data class LiveChatPhotoInput(

	@field:SerializedName("media_name")
	val mediaName: String?,

	@field:SerializedName("media_size")
	val mediaSize: String?,

	@field:SerializedName("media_text")
	val mediaText: String?,

	@field:SerializedName("media_thumbnail")
	val mediaThumbnail: String?,

	@field:SerializedName("media_type")
	val mediaType: String?,

	@field:SerializedName("media_url")
	val mediaUrl: String?
)

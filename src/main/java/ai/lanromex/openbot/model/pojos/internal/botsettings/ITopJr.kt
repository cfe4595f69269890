package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model class that represents a top journey item
 */
@Parcelize
data class ITopJr(
    val intId: String?,
    val newTag: Boolean?,
    val newTopic: String?,
    val responseId: String?,
    val topic: String?,
    val topicNo: Int?) : Parcelable

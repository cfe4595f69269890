package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model class that represents a quick menu item
 */
@Parcelize
data class IQuickMenuItem(val journey: String?,
                          val responseId: String?,
                          val topic: String?,
                          val journeyPosition: Int?,
                          val journeyImageName: String?,
                          val journeyImageUrl: String?) : Parcelable

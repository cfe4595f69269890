/*
 * Image name plus click settings, Parcelable through generated Parcelize code for Intent or Bundle
 * use.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IGreetingCarousalImage(
    val clickEnabled: Boolean,
    val clickType: String?,
    val clickData: String?,
    val imageName: String?
) : Parcelable

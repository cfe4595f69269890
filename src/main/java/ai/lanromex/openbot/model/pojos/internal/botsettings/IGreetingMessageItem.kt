/*
 * Pairs a message text with an optional Date, both written by generated Parcelable code.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class IGreetingMessageItem(
    val message: String,
    val date: Date?
) : Parcelable

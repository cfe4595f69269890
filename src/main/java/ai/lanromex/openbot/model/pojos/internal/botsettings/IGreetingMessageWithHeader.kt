/*
 * Like IGreetingMessage, but with an optional header text above the same list of items.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IGreetingMessageWithHeader(
    val headerMessage: String?,
    val messages: List<IGreetingMessageItem>
) : Parcelable

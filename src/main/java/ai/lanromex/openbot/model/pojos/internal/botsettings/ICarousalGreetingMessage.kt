/*
 * Bundles a header, a required message list, an optional carousel image list and a color string
 * into a Parcelable value.
 */
package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ICarousalGreetingMessage(val headerMessage: String?,
                                    val messages: List<IGreetingMessageItem>,
                                    val greetingCarousalImages: List<IGreetingCarousalImage>?,
                                    val color: String?) : Parcelable {

    /**
     * The lists print through their elements' own toString, so the output grows with the item
     * count.
     */
    override fun toString(): String {
        return "ICarousalGreetingMessage(headerMessage=$headerMessage," +
                " messages=$messages," +
                " greetingCarousalImages=$greetingCarousalImages, color=$color)"
    }
}

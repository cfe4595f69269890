/*
 * Pairs a content kind (text, image or video) with one data string.
 */
package ai.lanromex.openbot.model.pojos.internal.engagement

data class IWelcomeDataItem(val type: IWelcomeDataType, val data: String) {
    enum class IWelcomeDataType {
        TEXT, IMAGE, VIDEO
    }
}

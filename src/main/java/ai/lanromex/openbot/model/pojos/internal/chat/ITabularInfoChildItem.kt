/*
 * Holds one headed dropdown, its options and the selected index; makeACopy also copies every
 * option, so editing a copy's options leaves the source untouched.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class ITabularInfoChildItem(
    val heading:String?,
    val enHeading:String?,
    var items: List<ITabularDropDownItem>?,
    var selectedPosition: Int = 0,
    var isLoading: Boolean = false
) {
    fun makeACopy(): ITabularInfoChildItem {
        return ITabularInfoChildItem(
            heading,
            enHeading,
            items?.map { it.makeACopy() },
            selectedPosition,
            isLoading
        )
    }
}

/*
 * Bundles a list of chat items with scroll flags; only scrollToEnd stays mutable.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

data class IChatItemsContainer(
    val chatItems: List<IChatItem>,
    var scrollToEnd: Boolean,
    val avoidSmoothScroll: Boolean = false,
)

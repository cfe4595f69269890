package app.util2

import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem

import androidx.recyclerview.widget.DiffUtil

/**
 * Both lists are held by reference and read by position. Changing oldItems while a diff runs makes
 * the result inconsistent.
 */
class ChatItemDiffCallback(
    private val oldItems: ArrayList<IChatItem>,
    private val newItems: List<IChatItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * This method checks if an old item (identified by its oldItemPosition)
     * represents the same conceptual object as a new item (identified by its newItemPosition).
     *
     * What it means: It's checking for identity. If you have an item in your list
     * that moved from position X to position Y, this method helps determine
     * that it's still the same "thing," even though its position changed.
     *
     * How you identify the same item: You should use a unique, immutable identifier.
     * This could be a database ID, a UUID, or any other property that definitively
     * distinguishes one item from another across list changes.
     *
     * If it returns true: The RecyclerView knows that this specific item might have
     * simply been moved, or its content might have changed (which would then be caught
     * by areContentsTheSame()).
     *
     * If it returns false: The RecyclerView considers it a completely different item.
     * This means one item was removed from its old position, and a different item was
     * added to its new position.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // Identity rests only on uuid. Duplicate uuids within a list make move detection
        // unreliable.
        return oldItems[oldItemPosition].uuid == newItems[newItemPosition].uuid
    }

    /**
     * This is only asked for pairs where areItemsTheSame returned true. The outcome depends on
     * IChatItem's equals().
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return try {
            // compare both items with equals()
            oldItems[oldItemPosition] == newItems[newItemPosition]
        } catch (e: Exception) {
            // If equals throws, the item is treated as changed, so it gets rebound instead of
            // crashing the diff.
            false
        }
    }
}

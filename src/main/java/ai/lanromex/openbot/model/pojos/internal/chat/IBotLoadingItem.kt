/*
 * Placeholder chat item with no date and every flag false; each copy gets its uuid from a new
 * generator call.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import util.UuidGenerator

class IBotLoadingItem() : IChatItem(
    date = null,
    isLoading = false,
    isBotItem = false,
    isHistoryItem = false,
    uuid = UuidGenerator.randomUuid()
) {
    override fun makeACopy(): IChatItem {
        return IBotLoadingItem()
    }
}

/*
 * Chat item holding only a loading flag and a fresh uuid.
 */
package ai.lanromex.openbot.model.pojos.internal.chat

import util.UuidGenerator

class IHistoryLoadItem(isLoading: Boolean = false) :
    IChatItem(
        isLoading = isLoading,
        uuid = UuidGenerator.randomUuid(),
    ) {

    /**
     * The copy gets a new uuid because the constructor always generates one.
     */
    override fun makeACopy(): IChatItem = IHistoryLoadItem(isLoading = isLoading)
}

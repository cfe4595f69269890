/*
 * Loads the chat items for a live chat form based on its input type. It first clears that form's
 * old items from the view model. It then either starts a live chat when the network is up, or
 * builds a field message plus form items through the view model's mapper. Any resulting chat items
 * are appended to history, and an exception only clears the loading flag.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.location.ILocation

import android.os.Build

import app.chat.mapping.ChatResponseMapper

class ChatFormLoader(
    private val presenter: ChatViewModel,
    private val form: ILiveChatForm,
    private val screenHeight: Int,
    private val screenWidth: Int,
    private val isLandscape: Boolean,
    private val location: ILocation?
) {

    suspend fun load() {
        val items = ArrayList<Any>()
        try {
            // Runs before the branch, so an unmatched input type still removes the form's old
            // items and appends an empty list.
            presenter.removeFormChatItems(form)
            when (form.inputType) {
                "noForm" -> {
                    presenter.setLoading(true)
                    val isConnected: Boolean = presenter.isNetworkAvailable()
                    // Offline, the live chat is not started and the loading flag is simply
                    // cleared.
                    if (isConnected) {
                        presenter.liveChatRepository.startLiveChat(form, screenWidth, screenHeight, isLandscape, location)
                    }
                    presenter.setLoading(false)
                }
                "form" -> {
                    val mapper: ChatResponseMapper = presenter.formMapper.value
                    mapper.buildFieldMessage(form)?.let { items.add(it) }
                    mapper.createFormItems(form)?.let { items.addAll(it) }
                }
                "default_form", "phone_number", "id", "email_id" -> {
                    val mapper: ChatResponseMapper = presenter.formMapper.value
                    mapper.buildFieldMessage(form)?.let { items.add(it) }
                    mapper.buildLiveChatForm(form)?.let { items.add(it) }
                }
            }
            // Only items implementing IChatItem reach the history; any other mapper output is
            // dropped.
            presenter.appendHistory(items.filterIsInstance<IChatItem>())
        } catch (e: Exception) {
            presenter.setLoading(false)
        }
    }
}

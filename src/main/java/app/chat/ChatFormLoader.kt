package app.chat

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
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
            presenter.updateLiveChatForm(form)
            when (form.inputType) {
                "noForm" -> {
                    presenter.setIsChatOpen(true)
                    val isConnected: Boolean = presenter.checkNetworkConnected()
                    if (isConnected) {
                        val repository = presenter.chatRepository.value
                        val botId = presenter.botChatWindowConfig?.botId
                        val displayOutput = form.displayOutput
                        val value = form.value
                        val chatId = presenter.liveChatSession.start()
                        val sessionId = presenter.sessionStore.getString("session_id")
                        val formId = form.settingId
                        val userId = presenter.sessionStore.getString("user_id")
                        val intId = presenter.botChatWindowConfig?.intId
                        val intName = presenter.botChatWindowConfig?.intName
                        val osVersion = Build.VERSION.SDK_INT.toString()
                        val orientation = if (isLandscape) "landscape" else "portrait"
                        repository.submitLiveChatForm(
                            botId, "bot", displayOutput, false, value, chatId, sessionId, formId, userId,
                            intId, intName, null, "Android", osVersion, screenWidth, orientation,
                            screenHeight, location, form.defaultFormUserName, null, null, form.userTeam, null
                        )
                        presenter.liveChatSession.end()
                    }
                    presenter.setIsChatOpen(false)
                }
                "form" -> {
                    val mapper: ChatResponseMapper = presenter.feedbackRepository.value
                    mapper.buildFieldMessage(form)?.let { items.add(it) }
                    mapper.createFormItems(form)?.let { items.addAll(it) }
                }
                "default_form", "phone_number", "id", "email_id" -> {
                    val mapper: ChatResponseMapper = presenter.feedbackRepository.value
                    mapper.buildFieldMessage(form)?.let { items.add(it) }
                    mapper.buildLiveChatForm(form)?.let { items.add(it) }
                }
            }
            presenter.addChatItems(items)
        } catch (e: Exception) {
            presenter.setIsChatOpen(false)
        }
    }
}

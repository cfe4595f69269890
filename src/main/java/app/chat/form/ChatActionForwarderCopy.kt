package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.bridge.ResultCallback
import app.util2.ChatContext

class ChatActionForwarderCopy(@JvmField val activity: ChatContext) : ResultCallback {
    override fun onResult(newLanguageCode: String) {
        try {
            val data = IChangeLanguageData(newLanguageCode)
            (activity as BotChatActivity).changeLanguage(data)
        } catch (ignored: Exception) {
        }
    }

    override fun onResultWithData(journeyName: String, fieldText: String) {
        try {
            val data = ISendQuickJourneyData(journeyName, fieldText)
            (activity as BotChatActivity).sendQuickJourney(data)
        } catch (ignored: Exception) {
        }
    }

}

/*
 * Adapts the ResultCallback interface onto a ChatContext. A language code becomes an
 * IChangeLanguageData passed to changeLanguage, and a journey name plus field text become an
 * ISendQuickJourneyData passed to sendQuickJourney.
 */
package app.chat.form

import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData
import app.bridge.ResultCallback
import app.util2.ChatContext

class ChatActionForwarder(@JvmField val activity: ChatContext) : ResultCallback {
    override fun onResult(newLanguageCode: String) {
        // Any exception while building or delivering the data is caught and dropped, so the caller
        // never sees a failure.
        try {
            val data = IChangeLanguageData(newLanguageCode)
            activity.changeLanguage(data)
        } catch (ignored: Exception) {
        }
    }

    override fun onResultWithData(journeyName: String, fieldText: String) {
        try {
            val data = ISendQuickJourneyData(journeyName, fieldText)
            activity.sendQuickJourney(data)
        } catch (ignored: Exception) {
        }
    }

}

package app.util2

import ai.lanromex.openbot.model.pojos.internal.common.IChangeLanguageData
import ai.lanromex.openbot.model.pojos.internal.common.ISendQuickJourneyData

/**
 * The chat window as seen by the web forms of the chat list (through the JavaScript bridge):
 * they change the language and start quick journeys.
 */
interface ChatContext {
    /**
     * Called by the web forms when the user picks another language.
     */
    fun changeLanguage(data: IChangeLanguageData)

    fun sendQuickJourney(data: ISendQuickJourneyData)
}

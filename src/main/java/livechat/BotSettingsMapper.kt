package livechat

import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.BotSetting
import ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings.FeedbackCSATSetting
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingMessageItem

/**
 * Maps bot-setting responses to internal shapes:
 *  - [parseCsatScore]: reads the CSAT value, sent either as a number or as
 *    a string; 0 when it is missing or cannot be parsed.
 *  - [mapGreetingMessages]: non-null greeting strings → [IGreetingMessageItem].
 */
class BotSettingsMapper(
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher
) {

    fun parseCsatScore(csatResponse: FeedbackCSATSetting): Int {
        try {
            val csatDetail = csatResponse.csatDetails
            if (csatDetail is Double) {
                // Double.toInt truncates toward zero, so 4.9 gives 4.
                return csatDetail.toInt()
            } else if (csatDetail is String) {
                // String.toInt accepts only whole numbers, so "4" gives 4 while "4.5" throws and
                // ends at 0.
                return csatDetail.toInt()
            }
        } catch (e: Exception) {
            // an unparsable value falls back to 0
        }

        // Also reached for any other type, such as an Int or null.
        return 0
    }

    fun mapGreetingMessages(botSettings: BotSetting?): List<IGreetingMessageItem> {
        // A null settings object or greeting list gives an empty list.
        return botSettings?.greetingMessage?.filterNotNull()?.map { IGreetingMessageItem(it, null) } ?: emptyList()
    }
}

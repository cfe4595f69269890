/*
 * Shows the language label with the selected language's code, or hides it and empties the text
 * when the language is null.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.botsettings.ILanguage
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.view.View

class LanguageLabelUpdater(private val activity: BotChatActivity) : (ILanguage?) -> Unit {
  override fun invoke(language: ILanguage?) {
    activity.binding.languageLayout.visibility = if(language != null) View.VISIBLE else View.GONE
    activity.binding.languageText.text = language?.languageCode ?: ""
  }
}

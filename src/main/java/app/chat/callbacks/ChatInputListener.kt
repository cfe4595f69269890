/*
 * Reacts to each change of chat input text by fetching FAQ suggestions or clearing them, but only
 * while the selected language code is "en" and no live chat is connected.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.lifecycle.viewModelScope
import app.chat.FetchAndPostJob
import kotlinx.coroutines.launch

class ChatInputListener(private val activity: BotChatActivity) : (String) -> Unit {
  override fun invoke(text: String) {
    if ("en" == activity.chatViewModel.selectedLanguageLiveData.value?.languageCode &&
        !activity.chatViewModel.isLiveChatConnected()
    ) {
      val viewModel = activity.sessionViewModelLazy.value
      // A fetch needs 3 or more characters ending in a space: "how " runs the job, "ho" clears the
      // list, and "howd" does nothing.
      if (text.length >= 3 && (text.endsWith(" ") && text.isNotBlank())) {
        viewModel.viewModelScope.launch {
          FetchAndPostJob(viewModel, text).run()
        }
      } else if (text.length < 3) {
        viewModel.faqItemsData.postValue(null)
      }
    }
  }
}

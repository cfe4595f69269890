package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class QuerySubmitHandler(private val activity: BotChatActivity) : (String) -> Unit {
  /**
   * queryText is not read; submitting only resets the suggestions.
   */
  override fun invoke(queryText: String) {
    // Typing clears the FAQ suggestions until the debounced query brings new ones
    activity.sessionViewModelLazy.value.faqItemsData.postValue(null)
  }
}

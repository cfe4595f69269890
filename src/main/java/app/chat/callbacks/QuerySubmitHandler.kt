package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.lifecycle.viewModelScope
import app.chat.RunOnDispatchersJob
import kotlinx.coroutines.launch

class QuerySubmitHandler(private val activity: BotChatActivity) : (String) -> Unit {
  override fun invoke(queryText: String) {
    val viewModel = activity.chatViewModel
    viewModel.viewModelScope.launch {
      RunOnDispatchersJob(viewModel, null).execute()
    }
  }
}

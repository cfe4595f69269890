package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadChatOnIoLambda(private val controller: ChatViewModel2)  {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { InitChatLambda(controller).invoke(this) }
    }
}

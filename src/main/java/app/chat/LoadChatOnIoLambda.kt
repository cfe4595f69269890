/*
 * Runs InitChatLambda on the IO dispatcher, handing it that block's scope for its concurrent
 * fetches.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadChatOnIoLambda(private val controller: OpenBotViewModel)  {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { InitChatLambda(controller).invoke(this) }
    }
}

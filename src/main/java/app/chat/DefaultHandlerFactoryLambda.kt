package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.LanguageRepository

internal class DefaultHandlerFactoryLambda(private val controller: ChatViewModel2) : () -> LanguageRepository {

    override fun invoke(): LanguageRepository = LanguageRepository(Dispatchers.Default, controller.applicationLazy.value)
}

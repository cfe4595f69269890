package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.DispatcherHolder

internal class DefaultDispatcherFactory2 : () -> Any {
    override fun invoke() = DispatcherHolder(Dispatchers.Default)
}

package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.DispatcherHolder2

// Creates a DispatcherHolder2 on the default dispatcher.
object DefaultDispatcherFactory : () -> DispatcherHolder2 {
    override fun invoke(): DispatcherHolder2 = DispatcherHolder2(Dispatchers.Default)
}

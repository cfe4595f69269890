package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.DispatcherHolder

// Creates a DispatcherHolder on the default dispatcher.
object DefaultDispatcherFactory : () -> DispatcherHolder {
    /**
     * Every invocation creates a separate holder bound to Dispatchers.Default.
     */
    override fun invoke(): DispatcherHolder = DispatcherHolder(Dispatchers.Default)
}

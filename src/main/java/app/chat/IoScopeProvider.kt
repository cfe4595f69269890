/*
 * Supplies a new DispatcherHolder wrapping the IO dispatcher on each call.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.DispatcherHolder

internal object IoScopeProvider : () -> DispatcherHolder {
    override fun invoke(): DispatcherHolder {
        return DispatcherHolder(Dispatchers.IO)
    }
}

/*
 * Builds a DispatcherHolder on the Default dispatcher each time it is invoked, typed as Any.
 */
package app.chat

import kotlinx.coroutines.Dispatchers
import livechat.DispatcherHolder

internal class DefaultDispatcherHolderFactory : () -> Any {
    override fun invoke() = DispatcherHolder(Dispatchers.Default)
}

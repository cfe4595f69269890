/*
 * Holds one coroutine dispatcher, exposed as a read-only property.
 */
package livechat

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherHolder(val dispatcher: CoroutineDispatcher)

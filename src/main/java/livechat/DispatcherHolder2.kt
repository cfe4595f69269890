package livechat

import kotlinx.coroutines.CoroutineDispatcher

class DispatcherHolder2(val dispatcher: CoroutineDispatcher)

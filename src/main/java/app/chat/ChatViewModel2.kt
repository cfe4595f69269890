package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ChatViewModel2(application: Application) : NetworkStateViewModel(application), ConnectionStateListener {

    var text: String? = null
    var attributes: Map<*, *>? = null

    val defaultHandlerFactory = lazy(IoRepositoryFactory())
    val sessionIdState = lazy(ApplicationComponentProvider(application))
    val connectionStateData = lazy(ChatRepositoryFactory(this))
    val connectionRepository = lazy(ConnectivityChecker())
    val sessionInitMutex = lazy(DefaultHandlerFactoryLambda(this))

    val _connectionState = MutableLiveData<ConnectionState?>()
    val connectionState: LiveData<ConnectionState?> = _connectionState
    val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState
    val _appError = MutableLiveData<NetworkError?>()
    val appError: LiveData<NetworkError?> = _appError
    val _welcomeState = MutableLiveData<List<IWelcomeDataItem>?>()
    val welcomeState: LiveData<List<IWelcomeDataItem>?> = _welcomeState
    val welcomeVideoUrl: LiveData<String?>
    val _loadedChatData = MutableLiveData<Any?>()
    val loadedChatData: LiveData<Any?> = _loadedChatData

    override fun loadChat() {
        hasLoadedChat = true
        _appError.postValue(null)
        _loadingState.postValue(true)
        viewModelScope.launch {
            LoadChatOnIoLambda(this@ChatViewModel2).run()
        }
    }

    override fun onConnectionStateChanged(networkState: ConnectionState) {
        if (networkState != ConnectionState.CONNECTED) {
            return
        }
        val errorType = _appError.value
        if (errorType == NetworkError.NETWORK_FAILURE && !hasLoadedChat) {
            loadChat()
        }
    }

    fun prepareWelcomeVideoUrl(items: List<IWelcomeDataItem>?): String? =
        items?.firstOrNull { it.type == IWelcomeDataItem.IWelcomeDataType.VIDEO }?.data

    init {
        welcomeVideoUrl = welcomeState.map(::prepareWelcomeVideoUrl)
        setListener(this)
    }

    companion object {
        var loadCounter = 0
    }

    var hasLoadedChat = false
    var chatWindowConfig: IBotChatWindowConfig? = null
}

/*
 * Backs a bot screen. loadBot starts one load on viewModelScope, and results reach observers
 * through LiveData pairs, each exposing a mutable field read-only. The started flag keeps loadBot
 * from running twice, and hasLoadedChat is set in the same step. Repositories are created lazily
 * from factory objects on first access. In init the view model registers itself as connection
 * listener.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OpenBotViewModel(application: Application) : NetworkStateViewModel(application), ConnectionStateListener {

    var text: String? = null
    var attributes: Map<*, *>? = null

    val botSettingsMapper = lazy(IoRepositoryFactory)
    val keyValueStore = lazy(KeyValueStoreFactory(application))
    val sessionStore = lazy(SessionStoreFactory(this))
    val languageRepository = lazy(LanguageRepositoryFactory(this))

    val logoData = MutableLiveData<Bitmap?>()
    val logoLive: LiveData<Bitmap?> = logoData
    val loadingData = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loadingData
    val errorData = MutableLiveData<NetworkError?>()
    val errorLive: LiveData<NetworkError?> = errorData
    val welcomeItemsData = MutableLiveData<List<IWelcomeDataItem>?>()
    val welcomeItemsLive: LiveData<List<IWelcomeDataItem>?> = welcomeItemsData
    val videoUrlLive: LiveData<String?>
    val dimensionsData = MutableLiveData<Any?>()
    val dimensionsLive: LiveData<Any?> = dimensionsData

    /**
     * It uses postValue rather than setValue, so it can be called off the main thread. It clears
     * any earlier error and shows loading before launching the load.
     */
    fun loadBot() {
        if (started) return
        started = true
        hasLoadedChat = true
        errorData.postValue(null)
        loadingData.postValue(true)
        viewModelScope.launch {
            LoadChatOnIoLambda(this@OpenBotViewModel).invoke()
        }
    }

    override fun onConnectionStateChanged(networkState: ConnectionState) {
        if (networkState != ConnectionState.CONNECTED) {
            return
        }
        // loadBot is called again only for a NETWORK_FAILURE error while hasLoadedChat is still
        // false, and only after a change to CONNECTED.
        val errorType = errorData.value
        if (errorType == NetworkError.NETWORK_FAILURE && !hasLoadedChat) {
            loadBot()
        }
    }

    /**
     * Returns the data of the first VIDEO item, or null when the list is null or holds none; for
     * example, [TEXT, VIDEO a, VIDEO b] gives a.
     */
    fun prepareWelcomeVideoUrl(items: List<IWelcomeDataItem>?): String? =
        items?.firstOrNull { it.type == IWelcomeDataItem.IWelcomeDataType.VIDEO }?.data

    init {
        // videoUrlLive is derived, so it recomputes from each new welcome list while it has
        // observers.
        videoUrlLive = welcomeItemsLive.map(::prepareWelcomeVideoUrl)
        setListener(this)
    }

    companion object {
        var loadCounter = 0
    }

    var hasLoadedChat = false
    var started = false
    lateinit var botId: String
    var translations: Map<String, String>? = null
    var chatWindowConfig: IBotChatWindowConfig? = null
}

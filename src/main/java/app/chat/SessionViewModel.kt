package app.chat

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.Dispatchers
import livechat.LocalSessionStore

class SessionViewModel(application: Application) : NetworkStateViewModel(application) {

    val config = lazy(ConfigFactory.instance)

    val repository = lazy {
        LocalSessionStore(
            Dispatchers.Default,
            Dispatchers.IO,
            SimpleKeyValueStore(application)
        )
    }

    val sessionData: MutableLiveData<SessionData?> =
        MutableLiveData<SessionData?>()
    val sessionDataPublic: LiveData<SessionData?> = sessionData

    val loadingData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingDataPublic: LiveData<Boolean> = loadingData

    var appKey: String? = null
    var botId: String? = null
}

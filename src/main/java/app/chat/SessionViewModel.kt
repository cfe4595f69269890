/*
 * Holds the state behind FAQ autocomplete: the bot id, the stored session id, the latest
 * suggestions and a loading flag, with the suggestions and the flag exposed as read-only LiveData.
 * Connection tracking comes from NetworkStateViewModel.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.preferences.SimpleKeyValueStore
import kotlinx.coroutines.Dispatchers
import livechat.LocalSessionStore

class SessionViewModel(application: Application) : NetworkStateViewModel(application) {

    /**
     * Built on first use, for example by init or by FetchAndPostJob reading its network
     * dispatcher.
     */
    val repository = lazy {
        LocalSessionStore(
            Dispatchers.Default,
            Dispatchers.IO,
            SimpleKeyValueStore(application)
        )
    }

    val faqItemsData: MutableLiveData<List<IFaqAutoCompleteItem>?> =
        MutableLiveData<List<IFaqAutoCompleteItem>?>()
    val faqItemsLiveData: LiveData<List<IFaqAutoCompleteItem>?> = faqItemsData

    val loadingData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingDataPublic: LiveData<Boolean> = loadingData

    var intId: String? = null
    var sessionId: String? = null

    /** The bot whose FAQs are suggested, in the stored session. */
    fun init(intId: String?) {
        this.intId = intId
        // The read runs in a coroutine, so sessionId keeps its previous value, null at first,
        // until that read finishes.
        viewModelScope.launch { sessionId = repository.value.storage.getString("session_id") }
    }
}

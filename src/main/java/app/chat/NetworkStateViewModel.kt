/*
 * Tracks whether the device has a usable network and publishes each change as a ConnectionState
 * through LiveData and an optional listener. A ConnectivityManager callback registered at
 * construction reports availability, loss and capability changes. All of these funnel into
 * updateConnectionState, which drops repeats. The initial state comes from NetworkUtils right
 * after registration, and onCleared unregisters the callback when the ViewModel is discarded.
 */
package app.chat

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util2.NetworkUtils
import app.util2.logException

open class NetworkStateViewModel(application: Application) : AndroidViewModel(application) {
    private val mutableState = MutableLiveData<ConnectionState>()
    val state: LiveData<ConnectionState> = mutableState

    private var listener: ConnectionStateListener? = null

    /**
     * Starts as UNKNOWN so the first update, including the one from init, always passes the
     * equality check and is posted.
     */
    private var connectionState = ConnectionState.UNKNOWN
    private val networkCallback: NetworkCallback = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            updateConnectionState(ConnectionState.CONNECTED)
        }

        // Counts the network as connected when it uses Wi-Fi, cellular or Ethernet transport; any
        // other transport maps to DISCONNECTED.
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)

            val hasWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            val hasCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            val hasEthernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)

            val connectionState =
                if (hasCellular || hasWifi || hasEthernet) ConnectionState.CONNECTED
                else ConnectionState.DISCONNECTED

            updateConnectionState(connectionState)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            updateConnectionState(ConnectionState.DISCONNECTED)
        }
    }

    init {
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET).build()

            // Asks the system for a network with internet capability on any of these transports; a
            // failure here is logged and construction continues.
            getConnectivityManager(application)
                ?.requestNetwork(request, networkCallback)

        } catch (ignored: Exception) {
            logException(ignored)
        }

        // Runs after registration, while the listener is still null, so the initial state reaches
        // only the LiveData.
        updateConnectionState(
            if (NetworkUtils.isConnected(application)) ConnectionState.CONNECTED
            else ConnectionState.DISCONNECTED
        )
    }

    fun setListener(networkStateChangeListener: ConnectionStateListener) {
        listener = networkStateChangeListener
    }

    /**
     * A state equal to the current one is dropped, so repeated callbacks cause no duplicate
     * notifications. postValue delivers to observers later on the main thread, while the listener
     * is called at once on the calling thread, such as a connectivity callback thread.
     */
    fun updateConnectionState(newState: ConnectionState) {
        if (newState == connectionState) return
        connectionState = newState
        mutableState.postValue(newState)
        listener?.onConnectionStateChanged(newState)
    }

    override fun onCleared() {
        super.onCleared()


        try {
            getConnectivityManager(getApplication())?.unregisterNetworkCallback(
                networkCallback
            )
        } catch (ignored: Exception) {

        }
    }

    companion object {
        /**
         * @param application cannot be null.
         * */
        fun getConnectivityManager(application: Application): ConnectivityManager? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) application.getSystemService(
                ConnectivityManager::class.java
            ) else application.getSystemService((Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        }
    }
}

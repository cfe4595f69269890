/*
 * Owns two Socket.IO connections to the same backend host: a chat socket on the client's default
 * path and a live-chat socket on its own path. Both are created as new secure websocket-only
 * connections when the view model is constructed. The init block binds every lifecycle and
 * named-channel listener. Most lifecycle events are only logged, while connects and reconnects
 * call open hooks that subclasses override. Named-channel payloads reach subclasses as text
 * through onMessage and onSocketMessage. Live-chat interruptions set reconnectPending, which the
 * next live-chat connect consumes to call onLiveChatResumed, and onCleared detaches listeners and
 * disconnects both sockets.
 */
package app.chat

import android.app.Application
import app.util2.logD
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import kotlinx.coroutines.withTimeoutOrNull

open class ChatSocketViewModel(application: Application) : NetworkStateViewModel(application) {

    /**
     * Each lazy holder builds its object from the given factory only when its value is first read.
     */
    val appPrefs = lazy(AppServiceFactory(application))
    val repository = lazy(BotSettingsMapperFactory)

    /**
     * Gets this view model; liveChatRepository reads its value, so the first read of that property
     * creates the session.
     */
    val liveChatSession = lazy(FeedbackSubmitterFactory(this))

    /**
     * Created on first access and handed this view model.
     */
    val chatRepository by lazy { ChatRepository(this) }

    /** The live-chat socket session: emits and the stored live-chat data. */
    val liveChatRepository: livechat.FeedbackSubmitter get() = liveChatSession.value

    /**
     * Both sockets are built during construction, before init runs, so bindSocketEvents has
     * sockets to attach to; IO.socket only creates them and does not connect.
     */
    val chatSocket: Socket =
        defaultSocketOptions().let { (uri, options) -> IO.socket(uri, options) }

    val liveChatSocket: Socket =
        buildSocketOptions("/livechat_backend_sock/socket.io").let { (liveChatUri, liveChatOptions) ->
            IO.socket(liveChatUri, liveChatOptions)
        }

    /**
     * Set by the live-chat error, disconnect and reconnect-related events, but not by connecting
     * or reconnecting; only onLiveChatConnect reads and clears it, so it marks a connect that
     * follows an interruption.
     */
    private var reconnectPending: Boolean = false

    /**
     * Must stay below the socket properties: initializers and init blocks run in declaration
     * order, so moving it up would bind to sockets not yet created.
     */
    init {
        bindSocketEvents()
    }

    private fun bindSocketEvents() {
        chatSocket.on(Socket.EVENT_ERROR) { onSocketError() }
        chatSocket.on(Socket.EVENT_DISCONNECT) { onSocketDisconnect() }
        chatSocket.on(Socket.EVENT_CONNECT) { onChatConnect() }
        chatSocket.on(Socket.EVENT_CONNECTING) { onSocketConnecting() }
        chatSocket.on(Socket.EVENT_CONNECT_ERROR) { onSocketConnectError() }
        chatSocket.on(Socket.EVENT_CONNECT_TIMEOUT) { onSocketConnectTimeout() }
        chatSocket.on(Socket.EVENT_RECONNECT) { onSocketReconnect() }
        chatSocket.on(Socket.EVENT_RECONNECTING) { onSocketReconnecting() }
        chatSocket.on(Socket.EVENT_RECONNECT_ATTEMPT) { onSocketReconnectAttempt() }
        chatSocket.on(Socket.EVENT_RECONNECT_ERROR) { onSocketReconnectError() }
        chatSocket.on(Socket.EVENT_RECONNECT_FAILED) { onSocketReconnectFailed() }

        liveChatSocket.on(Socket.EVENT_ERROR) { onLiveChatError() }
        liveChatSocket.on(Socket.EVENT_DISCONNECT) { onLiveChatDisconnect() }
        liveChatSocket.on(Socket.EVENT_CONNECT) { onLiveChatConnect() }
        liveChatSocket.on(Socket.EVENT_CONNECTING) { onLiveChatConnecting() }
        liveChatSocket.on(Socket.EVENT_CONNECT_ERROR) { onLiveChatConnectError() }
        liveChatSocket.on(Socket.EVENT_CONNECT_TIMEOUT) { onLiveChatConnectTimeout() }
        liveChatSocket.on(Socket.EVENT_RECONNECT) { onLiveChatReconnect() }
        liveChatSocket.on(Socket.EVENT_RECONNECTING) { onLiveChatReconnecting() }
        liveChatSocket.on(Socket.EVENT_RECONNECT_ATTEMPT) { onLiveChatReconnectAttempt() }
        liveChatSocket.on(Socket.EVENT_RECONNECT_ERROR) { onLiveChatReconnectError() }
        liveChatSocket.on(Socket.EVENT_RECONNECT_FAILED) { onLiveChatReconnectFailed() }

        // Each named channel passes its raw argument array to a handler that forwards it to
        // logChannelMessage, using the channel name as tag.
        chatSocket.on("chat") { messageArray -> onChatMessage(messageArray) }
        chatSocket.on("tab_info") { messageArray -> onTabInfo(messageArray) }
        liveChatSocket.on("user_reply") { messageArray -> onUserReply(messageArray) }
        liveChatSocket.on("livechat_user") { messageArray -> onLiveChatUser(messageArray) }
        liveChatSocket.on("liveuser_disconnect_status") { messageArray -> onLiveUserDisconnectStatus(messageArray) }
    }

    /**
     * Receives every named-channel payload from logChannelMessage; the default passes it on to
     * onSocketMessage unchanged.
     */
    protected open fun onMessage(channel: String, response: String) {
        onSocketMessage(channel, response)
    }

    protected open fun onSocketMessage(channel: String, response: String) {
        //Left blank for subclasses
    }

    protected open fun onReconnected() {
        /* Left blank for subclasses to reload after a reconnection */
    }

    val socket: Socket get() = chatSocket

    fun addConnectionStateListener(listener: ConnectionStateListener) = setListener(listener)

    /**
     * Same result as awaitConnection: true once connected, false when the connector gives false or
     * 30 seconds pass.
     */
    suspend fun connectSocket(socket: Socket): Boolean = awaitConnection(socket)

    protected open fun onChatConnected(socketId: String?) {
    }

    protected open fun onLiveChatConnected(socketId: String?) {
        /* Left blank for subclasses to handle connection */
    }

    protected open fun onLiveChatResumed() {
        /* Left blank for subclasses to handle reconnection */
    }

    //SocketListeners

    private fun onSocketError() {
        logD("Socket event error")
    }

    private fun onSocketDisconnect() {
        logD("Socket disconnected")
    }

    private fun onChatConnect() {
        logD("Socket connected - Id = ${chatSocket.id()}")
        // Hands the socket id, read at this moment, to the subclass hook on every chat connect
        // event.
        onChatConnected(chatSocket.id())
    }

    private fun onSocketConnecting() {
        logD("Socket connecting")

    }

    private fun onSocketConnectError() {
        logD("Socket connect error")
    }

    private fun onSocketConnectTimeout() {
        logD("Socket connect timeout")
    }

    private fun onSocketReconnect() {
        logD("Socket reconnect")
        // Only the chat socket calls onReconnected; live-chat reconnects go through
        // reconnectPending instead.
        onReconnected()
    }

    private fun onSocketReconnecting() {
        logD("Socket reconnecting")
    }

    private fun onSocketReconnectAttempt() {
        logD("Socket reconnect attempt")
    }

    private fun onSocketReconnectError() {
        logD("Socket reconnect error")
    }

    private fun onSocketReconnectFailed() {
        logD("Socket reconnect failed")
    }

    private fun onLiveChatError() {
        logD("LCSocket event error")
        reconnectPending = true
    }

    private fun onLiveChatDisconnect() {
        logD("LCSocket disconnected")
        reconnectPending = true
    }

    private fun onLiveChatConnect() {
        logD("LCSocket connected - Id = ${liveChatSocket.id()}")
        onLiveChatConnected(liveChatSocket.id())

        // Example: a disconnect sets the flag, so the next connect calls onLiveChatConnected, then
        // onLiveChatResumed, then clears the flag. A first connect with the flag false calls only
        // onLiveChatConnected.
        if (reconnectPending) {
            onLiveChatResumed()
            reconnectPending = false
        }
    }

    private fun onLiveChatConnecting() {
        logD("LCSocket connecting")
    }

    private fun onLiveChatConnectError() {
        logD("LCSocket connect error")
        reconnectPending = true
    }

    private fun onLiveChatConnectTimeout() {
        logD("LCSocket connect timeout")
        reconnectPending = true
    }

    private fun onLiveChatReconnect() {
        logD("LCSocket reconnect")
        // Even a successful reconnect event sets the flag, so the following connect is handled as
        // a resume.
        reconnectPending = true
    }

    private fun onLiveChatReconnecting() {
        logD("LCSocket reconnecting")
    }

    private fun onLiveChatReconnectAttempt() {
        logD("LCSocket reconnect attempt")
        reconnectPending = true
    }

    private fun onLiveChatReconnectError() {
        logD("LCSocket reconnect error")
        reconnectPending = true
    }

    private fun onLiveChatReconnectFailed() {
        logD("LCSocket reconnect failed")
        reconnectPending = true
    }

    private fun onChatMessage(args: Array<out Any?>) =
        logChannelMessage("chat", args)

    private fun onTabInfo(args: Array<out Any?>) =
        logChannelMessage("tab_info", args)

    private fun onUserReply(args: Array<out Any?>) =
        logChannelMessage("user_reply", args)

    private fun onLiveChatUser(args: Array<out Any?>) =
        logChannelMessage("livechat_user", args)

    private fun onLiveUserDisconnectStatus(args: Array<out Any?>) =
        logChannelMessage("liveuser_disconnect_status", args)

    /**
     * Only the first argument is used. If the array is empty or its first element is null, the log
     * shows null and the method returns without calling onMessage. Any other value is passed on as
     * its toString() text.
     */
    private fun logChannelMessage(tag: String, args: Array<out Any?>) {
        logD("Received in $tag channel ${args.firstOrNull()}")
        onMessage(tag, args.firstOrNull()?.toString() ?: return)
    }

    companion object {
        /**
         * A null path keeps the client's default Socket.IO path. forceNew gives each socket its
         * own manager rather than sharing one per host, so the two sockets connect and disconnect
         * independently.
         */
        private fun buildSocketOptions(path: String?): Pair<URI, IO.Options> {
            // URI.create throws IllegalArgumentException if the chosen base URL is not a valid
            // URI, which makes constructing the view model fail.
            val uri = URI.create(app.client.BackendUrl.or("https://backend.chatservice.example"))
            val options = IO.Options().apply {
                transports = arrayOf("websocket")
                secure = true
                forceNew = true
                this.path = path
            }
            return uri to options
        }

        private fun defaultSocketOptions(): Pair<URI, IO.Options> = buildSocketOptions(null)
    }

    suspend fun awaitConnection(socket: Socket): Boolean {
        // Returns true at once if already connected; otherwise it waits for SocketConnector's
        // result. withTimeoutOrNull turns a 30000 ms timeout into null, which is reported as
        // false.
        return withTimeoutOrNull(30000L) {
            socket.connected() || SocketConnector(socket)()
        } ?: false
    }

    override fun onCleared() {
        super.onCleared()
        // off() with no arguments removes every listener before disconnecting, so the disconnect
        // this causes no longer reaches the handlers or subclass hooks.
        chatSocket.off()
        chatSocket.disconnect()

        liveChatSocket.off()
        liveChatSocket.disconnect()
    }

}

package app.chat;

/**
 * Receives connection state changes; its single method lets a lambda implement it.
 */
public interface ConnectionStateListener {
    /** Callback invoked when the connection state changes. */
    void onConnectionStateChanged(ConnectionState newState);
}

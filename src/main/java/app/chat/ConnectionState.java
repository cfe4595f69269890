package app.chat;

/** Connection state reported to {@link ConnectionStateListener}. */
public enum ConnectionState {

    /** The connection is established. */
    CONNECTED,
    /** The connection is lost. */
    DISCONNECTED,
    /** The connection state cannot be determined. */
    UNKNOWN
}

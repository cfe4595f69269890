package app.chat;

/** Kinds of failure when contacting the server. */
public enum NetworkError {
  /** The network could not be reached. */
    NETWORK_FAILURE,
  /** The server reported a failure. */
    SERVER_FAILURE
}

package domain

/** The failure of a request; a successful request gives null. */
enum class RequestStatus {
    /**
     * The only value; success is signalled by null, not by an entry here.
     */
    SERVER_ERROR
}

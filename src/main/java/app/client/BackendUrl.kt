package app.client

/**
 * The one setting that points the SDK at its backend. Null or empty keeps today's hosts; a value such as
 * `http://127.0.0.1:8080` replaces the scheme and host of the REST base URL, the socket URI and both media prefixes.
 */
object BackendUrl {
    @Volatile
    var value: String? = null
        set(url) { field = url; ApiClient.instance = null }

    fun or(defaultHost: String): String = value?.takeIf { it.isNotEmpty() }?.trimEnd('/') ?: defaultHost
}

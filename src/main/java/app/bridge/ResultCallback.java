package app.bridge;

/**
 * Receives string results.
 */
public interface ResultCallback {

    /**
     * Called with a single result.
     */
    void onResult(String event);

    /**
     * Called with an id and its payload.
     */
    void onResultWithData(String id, String payload);

}

package app.bridge

import android.webkit.JavascriptInterface

/**
 * This class acts as a bridge between the JavaScript in the web page and the app code.
 * It forwards each call to the paired listener.
 */
internal class JsBridge(private val listener: ResultCallback) {

    /**
     * This is a js bridge method that can be called from the webpage.
     * It passes the requested language to the listener.
     *
     * @param newLanguageCode The new language code to use.
     */
    @JavascriptInterface
    fun changeLanguage(newLanguageCode: String) {
        // Android calls JavaScript interface methods on a WebView background thread, not the main
        // thread. The listener must switch threads before touching views. Both methods report
        // through this one listener.
        listener.onResult(newLanguageCode)
    }

    /**
     * This is a js bridge method that can be called from the webpage.
     * It passes the quick journey request to the listener.
     *
     * @param journeyName The name of the journey to start.
     * @param fieldText The field text passed along with the journey.
     */
    @JavascriptInterface
    fun startQuickJourney(journeyName: String, fieldText: String) {
        // Pass the journey name and field text to the listener callback.
        listener.onResultWithData(journeyName, fieldText)
    }
}

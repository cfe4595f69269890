/*
 * Shows a chat item whose content is an HTML form rendered in a WebView that takes a fraction of
 * the row width. bind encodes the item's HTML as Base64 and loads it, then configures the WebView
 * for scripts and zoom. It also exposes a JsBridge that routes script calls through a
 * ChatActionForwarder to the given ChatContext. The time label is set whether or not HTML is
 * present.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem
import app.binding.WebViewMessageBinding
import app.bridge.JsBridge
import app.util2.ChatContext
import app.util2.TouchConsumer
import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.LinearLayout

class CustomFormMessageView(
    context: Context
) : FrameLayout(context) {
    @JvmField
    var binding: WebViewMessageBinding? = null

    init {
        inflateLayout(context)
    }

    /**
     * With widthFraction 0.8 the form gets weight 0.8 and the divider 0.2. A null fraction or null
     * data gives weights of 1 and 0, so the form fills the row. Weights change only when the
     * params are LinearLayout ones.
     */
    fun bind(data: IChatCustomFormItem?, customActionListener: ChatContext) {
        // The form takes its width fraction, the empty area takes the rest
        (binding?.contentContainer?.layoutParams as? LinearLayout.LayoutParams)?.weight = data?.widthFraction ?: 1f
        (binding?.divider?.layoutParams as? LinearLayout.LayoutParams)?.weight = 1f - (data?.widthFraction ?: 1f)
        data?.htmlData?.also { htmlString ->
            val bytes = htmlString.toByteArray()
            // Encoding keeps characters such as # and % in the HTML from being read as URL syntax
            // by loadData.
            val base64: String = Base64.encodeToString(bytes, Base64.NO_PADDING)
            binding?.webView?.loadData(base64, "text/html", "base64")

            binding?.webView?.setOnTouchListener(TouchConsumer());

            binding?.webView?.settings?.also {
                it.javaScriptEnabled = true;
                it.domStorageEnabled = true;
                it.loadWithOverviewMode = true;
                it.javaScriptCanOpenWindowsAutomatically = true;
                it.builtInZoomControls = true;
                it.displayZoomControls = false;
                it.setSupportZoom(true)
                it.setSupportMultipleWindows(true)
                // Mixed content is refused, so a secure page cannot load plain http resources.
                it.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
            }

            // Lets the form's scripts send language changes and quick journeys back to the chat
            binding?.webView?.addJavascriptInterface(JsBridge(ChatActionForwarder(customActionListener)), "Android")
        }
        // The second argument is false here, while BotMessageView passes the message's hideTime
        // flag.
        binding?.timeView?.setTime(data?.date, false)
    }

    /**
     * Inflated without attaching and then added as the only child, so binding wraps the layout
     * root.
     */
    fun inflateLayout(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_form_no_card, this, false)
        addView(view)
        binding = WebViewMessageBinding.bind(view)
    }
}

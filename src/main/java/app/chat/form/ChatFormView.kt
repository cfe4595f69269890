/*
 * Shows a chat bubble whose body is an HTML form rendered in a WebView. Construction inflates the
 * layout and resolves its children into a WebContentBinding, and throws if any child is missing.
 * bindItem then splits the row by the item's widthFraction and loads the item's HTML with
 * JavaScript enabled. It also registers a JsBridge that passes page actions to the given
 * ChatContext through a ChatActionForwarder.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.WebContentBinding
import app.bridge.JsBridge
import app.util2.ChatContext
import app.util2.TouchConsumer

class ChatFormView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {

    var binding: WebContentBinding? = null

    init {
        inflateLayout(context)
    }

    /**
     * Layout weights split the row. A widthFraction of 0.7 gives the content weight 0.7 and
     * dividerTop weight 0.3, while a null item or fraction gives 1 and 0. If either parent is not
     * a LinearLayout, the as? cast yields null and that weight is left unchanged.
     */
    fun bindItem(item: IChatCustomFormItem?, color: Int, customActionListener: ChatContext) {
        val contentParams = binding?.contentContainer?.layoutParams as? LinearLayout.LayoutParams
        contentParams?.weight = item?.widthFraction ?: 1f
        val dividerParams = binding?.dividerTop?.layoutParams as? LinearLayout.LayoutParams
        dividerParams?.weight = (1f - (item?.widthFraction ?: 1f))

        item?.htmlData?.let {
            // The HTML is Base64-encoded to match the "base64" encoding argument below, so
            // characters such as # or % in the markup are not read as URL syntax. toByteArray
            // encodes the string as UTF-8.
            val encodedHtml = Base64.encodeToString(it.toByteArray(), Base64.NO_PADDING)
            binding?.webView?.loadData(encodedHtml, "text/html", "base64")
            binding?.webView?.setOnTouchListener(TouchConsumer())
            binding?.webView?.settings?.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                javaScriptCanOpenWindowsAutomatically = true
                builtInZoomControls = true
                displayZoomControls = false
                setSupportZoom(true)
                setSupportMultipleWindows(true)
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // Page scripts reach the bridge under the global name Android. Each bindItem call that
            // has HTML adds a new bridge, which wraps the listener passed in that call.
            binding?.webView?.addJavascriptInterface(
                JsBridge(ChatActionForwarder(customActionListener)),
                "Android"
            )
        }
        // These two steps run even when item or its HTML is null, so setTime may receive a null
        // date.
        binding?.timeView?.setTime(item?.date, false)
        binding?.dividerBottom?.setBackgroundColor(color)
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_custom_form, this, false)
        addView(rootView)
        // Tracks the id being looked up so a missing view can be reported
        var missingId = R.id.cvForm
        // Each lookup either moves missingId to the next id or leaves the block via return@run, so
        // missingId ends on the first child not found. The CardView is only checked for presence
        // and is not kept.
        run {
            ViewBindings.findChildViewById<CardView>(rootView, missingId) ?: return@run
            missingId = R.id.llFormContainer
            val formContainer = ViewBindings.findChildViewById<RelativeLayout>(rootView, missingId) ?: return@run
            missingId = R.id.tvTime
            val timeView = ViewBindings.findChildViewById<ItemMessageTimeView>(rootView, missingId) ?: return@run
            missingId = R.id.vEmptyArea
            val emptyArea = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            missingId = R.id.vTopStrip
            val topStrip = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            missingId = R.id.wvForm
            val webView = ViewBindings.findChildViewById<WebView>(rootView, missingId) ?: return@run
            binding = WebContentBinding(
                rootView as RelativeLayout,
                formContainer,
                timeView,
                emptyArea,
                topStrip,
                webView
            )
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}

/*
 * Hosts a layout holding a BotView and a scroll container wrapping a WelcomeDataView, and exposes
 * those children to callers. Every constructor runs initUi, which either binds all three children
 * or throws, so after construction the getters below return views rather than null.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.BotScrollBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings

class BotContainerView : FrameLayout {
    private var binding: BotScrollBinding? = null

    constructor(context: Context) : super(context) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUi()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initUi()
    }

    /**
     * These getters read through binding on every call instead of caching, so they return null
     * only if binding is null.
     */
    val botView: BotView?
        get() = binding?.botView

    val welcomeData: WelcomeDataView?
        get() = binding?.vWelcomeData

    val welcomeDataContainer: ScrollView?
        get() = binding?.svWelcomeData

    private fun initUi() {
        // The root gets layout params made for this FrameLayout but is attached only by the
        // addView call below.
        val mainView: View = LayoutInflater.from(context).inflate(R.layout.view_bot_container, this, false)
        this.addView(mainView)

        // Binds the required child views; the first one missing is reported
        var missingId = R.id.botView
        val botView = ViewBindings.findChildViewById<BotView>(mainView, missingId)
        if (botView != null) {
            missingId = R.id.svWelcomeData
            val svWelcomeData = ViewBindings.findChildViewById<ScrollView>(mainView, missingId)
            if (svWelcomeData != null) {
                missingId = R.id.vWelcomeData
                val vWelcomeData = ViewBindings.findChildViewById<WelcomeDataView>(mainView, missingId)
                if (vWelcomeData != null) {
                    // The cast throws ClassCastException if the layout's root is not a
                    // RelativeLayout.
                    binding = BotScrollBinding(mainView as RelativeLayout, botView, svWelcomeData, vWelcomeData)
                    return
                }
            }
        }
        // missingId names the first lookup that failed; for example, if botView is found but
        // svWelcomeData is not, the message names svWelcomeData.
        val resourceName = mainView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

/*
 * Wraps whatever layout or view a subclass sets as its content inside a shared container that also
 * holds a bot view. onCreate inflates that container and binds it, and every setContentView
 * overload puts the subclass view into the container's second frame and then installs the whole
 * container. initBot may run only after onCreate, because it reads the binding. If a configuration
 * change reaches this activity before initBot has run, botViewHelper is still uninitialized and
 * the lateinit access throws.
 */
package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import app.binding.BotContainerBinding
import app.chat.callbacks.BaseChatActivity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class OpenBotActivity : BaseChatActivity() {

    private lateinit var binding: BotContainerBinding
    private lateinit var botViewHelper: BotViewHelper

    fun initBot(botId: String, extras: Map<String, String>? = null) {
        botViewHelper = BotViewHelper(this, binding.botContainer)
        botViewHelper.init(botId, extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container is inflated detached. It only becomes visible when a setContentView
        // overload installs binding.root, so subclasses must call super.onCreate first.
        val rootView = layoutInflater.inflate(R.layout.activity_open_bot_chat, null, false) as FrameLayout
        binding = BotContainerBinding.bind(rootView)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating against secondFrame without attaching lets the layout's root params resolve as
        // FrameLayout params. The view is then added at index 0.
        val presenterView = layoutInflater.inflate(layoutResID, binding.secondFrame, false)
        // Clearing first makes repeated setContentView calls replace the previous content instead
        // of stacking views.
        binding.secondFrame.removeAllViews()
        binding.secondFrame.addView(presenterView, 0)

        super.setContentView(binding.root)
    }

    override fun setContentView(rootView: View?) {
        binding.secondFrame.removeAllViews()
        binding.secondFrame.addView(rootView, 0)

        super.setContentView(binding.root)
    }

    override fun setContentView(rootView: View?, layoutParams: ViewGroup.LayoutParams?) {
        binding.secondFrame.removeAllViews()
        // With null params the child is added using the frame's default layout params.
        layoutParams?.let {
            binding.secondFrame.addView(rootView, 0, it)
        } ?: binding.secondFrame.addView(rootView, 0)

        super.setContentView(binding.root)
    }

    fun setBotMargin(marginBottom: Float, marginEnd: Float) {
        // The cast holds only while botContainer sits inside a FrameLayout.
        val layoutParams = binding.botContainer.layoutParams as FrameLayout.LayoutParams

        // Zero or negative values keep the current margin. Fractions are truncated, so 16.7f
        // becomes 16.
        if (marginEnd > 0) layoutParams.marginEnd = marginEnd.toInt()
        if (marginBottom > 0) layoutParams.bottomMargin = marginBottom.toInt()

        binding.botContainer.layoutParams = layoutParams
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        botViewHelper.onConfigurationChanged(newConfig)
    }
}

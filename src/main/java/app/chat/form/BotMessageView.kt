/*
 * Renders one bot chat message inside a card. The constructor inflates the layout into binding,
 * and bind then copies the message's text, colours and time into it. HTML messages are parsed into
 * styled text with tappable links, and plain ones are shown as they are. When a host is passed, a
 * speaker button appears; tapping it launches a SendChatItemJob on the chat view model's scope,
 * off the main thread.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.binding.MessageItemBinding
import app.chat.SendChatItemJob
import chat.adapter.BotChatHost
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BotMessageView(
    context: Context
) : FrameLayout(context) {
    /**
     * Null until inflateLayout runs from init, so every use goes through safe calls.
     */
    @JvmField
    var binding: MessageItemBinding? = null

    init {
        inflateLayout()
    }

    /**
     * May be called again on a reused view, so each branch sets both the text and the movement
     * method, and the action button is shown or hidden explicitly.
     */
    fun bind(message: IMessageItem?, color: Int, textColor: Int, host: BotChatHost?) {
        if (message?.isHtml == true) {
            binding?.textView?.text = try {
                // Trimming drops the trailing line breaks the parser emits for block tags, so they
                // do not pad the bubble.
                HtmlCompat.fromHtml(message.message!!, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).trimEnd()
            } catch (ex: Exception) {
                message.message
            }
            // Needed so links in the parsed text respond to taps.
            binding?.textView?.movementMethod = LinkMovementMethod.getInstance();
        } else {
            binding?.textView?.text = message?.message
            // Cleared so a view that last showed HTML does not keep link handling.
            binding?.textView?.movementMethod = null
        }
        binding?.textView?.setTextColor(textColor)
        binding?.cardView?.setCardBackgroundColor(color)
        binding?.timeView?.setTime(message?.date, message?.hideTime)
        if (host != null) {
            binding?.actionButton?.visibility = VISIBLE
            // Tinted green while this message's voice is playing, otherwise the same as the text
            // colour.
            binding?.actionButton?.setColorFilter(if (message?.isVoicePlaying == true) ContextCompat.getColor(context, R.color.green) else textColor)
            binding?.actionButton?.setOnClickListener { onSpeakerClick(message, host, it) }
        } else {
            binding?.actionButton?.visibility = GONE
        }
    }

    fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_item_bot_message, this, false)
        addView(view)
        binding = MessageItemBinding.bind(view)
    }

    companion object {
        /**
         * Does nothing when the message text is null; otherwise casts the host to BotChatActivity
         * to reach its chatViewModel and runs the job on Dispatchers.Default with true as its
         * third argument.
         */
        @JvmStatic
        fun onSpeakerClick(model: IMessageItem?, host: BotChatHost, buttonView: View) {
            model?.message?.also {
                val viewModel = (host as BotChatActivity).chatViewModel
                viewModel.viewModelScope.launch(Dispatchers.Default) { SendChatItemJob(viewModel, model, true).run() }
            }
        }
    }
}

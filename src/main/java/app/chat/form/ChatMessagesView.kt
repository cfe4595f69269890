/*
 * Builds one bot chat bubble: a card whose vertical container is refilled on each bind with text
 * or HTML messages, read-only form fields, dividers between them and, for form-style items, a
 * submit button. Construction inflates the layout and fills binding, and bindMessages works only
 * through that binding. A time view and a speaker button complete the bubble. A tap on the speaker
 * goes to onSpeakerClicked, which runs a SendChatItemJob for the item with sound enabled in the
 * chat view model's scope.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IMessagesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import app.binding.CardActionBinding
import app.chat.SendChatItemJob
import chat.adapter.BotChatHost
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatMessagesView
@JvmOverloads
constructor(
    context: Context
) : FrameLayout(context) {

    // Views of the inflated card; construction leaves it non-null, because inflateLayout either
    // assigns it or throws.
    @JvmField
    var binding: CardActionBinding? = null

    init {

        inflateLayout()
    }

    // Rebuilds the container from item on every call, so a reused view never keeps children from
    // an earlier item. A null item leaves the container empty, passes nulls to the time view and
    // hides the speaker button.
    fun bindMessages(
        item: IMessagesItem?,
        backgroundColor: Int,
        textColor: Int,
        host: BotChatHost?,
        viewClickListener: OnClickListener
    ) {

        binding?.cardView?.setCardBackgroundColor(backgroundColor)
        binding?.linearContainer?.removeAllViews()

        item?.messages?.forEachIndexed { index, any ->
            if (index > 0) {
                val divider = HorizontalDividerView(context)
                binding?.linearContainer?.addView(divider)
            }

            // Only String and IFormTextItem elements add a view; any other type adds nothing,
            // though a divider is still added before it.
            if (any is String) {
                val view = MessagesItemView(context)

                var message: CharSequence = any
                // HTML is converted with flags 0 and its trailing whitespace is trimmed; if
                // conversion throws, message keeps the raw string, so the markup shows as plain
                // text.
                if (item.isHtml) {
                    view.binding?.secondText?.apply {
                        try {
                            message = HtmlCompat.fromHtml(any, 0, null, null).trimEnd()
                        } catch (_: Exception) {
                        }

                        text = message
                    }
                    // LinkMovementMethod makes the links in the converted text respond to taps;
                    // plain text gets no movement method.
                    view.binding?.secondText?.movementMethod = LinkMovementMethod.getInstance()

                } else {
                    view.binding?.secondText?.text = message
                    view.binding?.secondText?.movementMethod = null
                }

                view.binding?.secondText?.setTextColor(textColor)

                binding?.linearContainer?.addView(view)
            } else if (any is IFormTextItem) {
                val formView = FormTextFieldView(context)
                formView.applyState(any, true)
                binding?.linearContainer?.addView(formView)
            }

        }

        // Form-style items get a submit button after all the messages; its clicks go to
        // viewClickListener, and the item is handed to bindAction with the label.
        if (IMessagesItem.IMessagesStyle.FORM == item?.messagesStyle && binding?.linearContainer != null) {
            val buttonView = BotChatBubbleActionButtonView(context)
            buttonView.bindAction(
                buttonView.resources.getString(R.string.submit),
                item,
                enabled = true,
                loading = false,
                onClickListener = viewClickListener
            )
            binding?.linearContainer?.addView(buttonView)
        }

        // The time is set for every item, whatever its style.
        binding?.timeView?.setTime(item?.date, item?.hideTime)
        // The speaker shows only for MESSAGES-style items with a host; FORM items, a null host or
        // a null item hide it.
        if (host != null && IMessagesItem.IMessagesStyle.MESSAGES == item?.messagesStyle) {

            binding?.actionButton?.visibility = View.VISIBLE

            // Green while the item's voice is playing, otherwise the text colour, so each rebind
            // reflects the playback state.
            binding?.actionButton?.setColorFilter(
                if (item?.isVoicePlaying == true) ContextCompat.getColor(
                    context,
                    R.color.green
                ) else textColor
            )

            binding?.actionButton?.setOnClickListener { view ->
                item?.let {
                    onSpeakerClicked(it, host, view)
                }
            }

        } else {
            binding?.actionButton?.visibility = View.GONE
        }
    }

    // host must be a BotChatActivity, or the cast throws ClassCastException. The job runs on
    // Dispatchers.Default inside the view model's scope, so it is tied to the view model's
    // lifetime rather than to this view.
    fun onSpeakerClicked(item: IMessagesItem, host: BotChatHost, v: View) {

        val viewModel = (host as BotChatActivity).chatViewModel
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            SendChatItemJob(
                chatViewModel = viewModel,
                chatItem = item,
                shouldPlaySound = true
            ).run()
        }
    }

    // Inflates without attaching so the root gets layout params from this FrameLayout, then adds
    // it as the only child. The root must be a RelativeLayout and all four children must exist;
    // otherwise the cast fails or a NullPointerException names the first missing ID, checked in
    // the order card, speaker, container, time.
    fun inflateLayout() {
        val viewGroup = LayoutInflater.from(context).inflate(
            R.layout.view_item_messages,
            this,
            false
        )
        addView(viewGroup)

        val cvMessagesContainer = ViewBindings.findChildViewById<MaterialCardView>(viewGroup, R.id.cvMessagesContainer)
        val ibSpeaker = ViewBindings.findChildViewById<ImageButton>(viewGroup, R.id.ibSpeaker)
        val llMessagesContainer = ViewBindings.findChildViewById<LinearLayout>(viewGroup, R.id.llMessagesContainer)
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(viewGroup, R.id.tvTime)

        binding = if (cvMessagesContainer != null && ibSpeaker != null && llMessagesContainer != null && tvTime != null) {
            CardActionBinding(
                viewGroup as RelativeLayout,
                cvMessagesContainer,
                ibSpeaker,
                llMessagesContainer,
                tvTime
            )
        } else {
            // Report the first view that could not be found
            val missingId = when {
                cvMessagesContainer == null -> R.id.cvMessagesContainer
                ibSpeaker == null -> R.id.ibSpeaker
                llMessagesContainer == null -> R.id.llMessagesContainer
                else -> R.id.tvTime
            }
            throw NullPointerException("Missing required view with ID: ${viewGroup.resources.getResourceName(missingId)}")
        }
    }
}

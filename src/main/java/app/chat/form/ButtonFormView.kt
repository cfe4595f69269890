package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView
import android.content.Context
import android.widget.FrameLayout

/**
 * The submit button of a form. Its click goes to the click listener with the button item as tag
 * and the whole form under [R.id.tag_form_item]; it shows a progress bar while the form is sent.
 */
class ButtonFormView(context: Context) : FrameLayout(context) {

  val actionButton = BotChatBubbleActionButtonView(context).also { addView(it) }

  fun bindItem(item: IFormButtonItem, chatItem: IChatFormItem?, position: Int, clickListener: OnClickListener?) {
    // Disabled only once submitted and when disableAfterClick is true; a null disableAfterClick
    // keeps the button enabled.
    val enabled = !(item.isSubmitted && item.disableAfterClick == true)
    actionButton.bindAction(item.labelName, item, enabled, item.isLoading) { clickListener?.onClick(it) }
    // A null chatItem clears the form tag on the button.
    actionButton.binding?.button?.setTag(R.id.tag_form_item, chatItem)
  }
}

/*
 * Shows a live chat status item as text on a rounded, solid-colored background. The background
 * color is chosen from the status, using one of the three colors the caller passes in.
 */
package app.holders

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.ILiveChatStatusItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.form.LiveChatStatusView
import app.util2.setSolidBackground

class LiveChatStatusViewHolder(itemView: LiveChatStatusView) : RecyclerView.ViewHolder(itemView) {
   val binding: LiveChatStatusView = itemView
   fun bind(item: ILiveChatStatusItem?, connectedColor: Int, disconnectedColor: Int, busyColor: Int) {
      binding.binding?.textView?.let { textView ->
         textView.text = try {
            // If the HTML parsing throws, the raw statusMessage is shown instead; trimEnd drops
            // trailing whitespace left by the conversion.
            item?.statusMessage?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null) }?.trimEnd()
         } catch (e: Exception) {
            item?.statusMessage
         }

         // getDimension returns the corner radius in pixels.
         val radius = binding.resources.getDimension(R.dimen.common_card_corner_radius)

         textView.setSolidBackground(
            when (item?.status) {
               ILiveChatStatus.CONNECTED -> connectedColor
               ILiveChatStatus.DISCONNECTED -> disconnectedColor
               ILiveChatStatus.BUSY -> busyColor
               ILiveChatStatus.QUEUED -> busyColor
               ILiveChatStatus.UNAVAILABLE -> busyColor
               else -> disconnectedColor
            },
            radius
         )
      }

   }
}

/*
 * Holds a ChatMessagesView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.ChatMessagesView

class MessagesViewHolder
    (itemView: ChatMessagesView) : RecyclerView.ViewHolder(itemView) {
     val binding:ChatMessagesView = itemView
}

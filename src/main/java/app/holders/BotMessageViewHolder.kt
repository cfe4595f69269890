/*
 * Holds a BotMessageView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.BotMessageView

class BotMessageViewHolder
    (itemView: BotMessageView) : RecyclerView.ViewHolder(itemView) {
     val binding:BotMessageView = itemView
}

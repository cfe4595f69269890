/*
 * Holds a ChatImageView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.ChatImageView

class ChatImageViewHolder    (itemView: ChatImageView) : RecyclerView.ViewHolder(itemView) {
     val binding:ChatImageView = itemView
}

/*
 * Holds a ChatFormView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.ChatFormView

class ChatFormViewHolder
    (itemView: ChatFormView) : RecyclerView.ViewHolder(itemView) {
     val binding:ChatFormView = itemView
}

/*
 * Holds a UserMessageView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.UserMessageView

class UserMessageViewHolder(itemView: UserMessageView) : RecyclerView.ViewHolder(itemView) {
     val binding:UserMessageView = itemView
}

/*
 * Holds a UrlOptionView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.UrlOptionView

class UrlOptionViewHolder
    (itemView: UrlOptionView) : RecyclerView.ViewHolder(itemView) {
     val binding:UrlOptionView = itemView
}

/*
 * Holds a UrlsItemView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.UrlsItemView

class UrlsItemViewHolder
    (itemView: UrlsItemView) : RecyclerView.ViewHolder(itemView) {
     val binding:UrlsItemView = itemView
}

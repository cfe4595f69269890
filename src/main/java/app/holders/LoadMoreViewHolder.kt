/*
 * Holds a LoadMoreView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.LoadMoreView

class LoadMoreViewHolder
    (itemView: LoadMoreView) : RecyclerView.ViewHolder(itemView) {
     val binding:LoadMoreView = itemView
}

/*
 * Holds a SimpleBindingView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.SimpleBindingView

class SimpleBindingViewHolder
    (itemView: SimpleBindingView) : RecyclerView.ViewHolder(itemView) {
     val binding:SimpleBindingView = itemView
}

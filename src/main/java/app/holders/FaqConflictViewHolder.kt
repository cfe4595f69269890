/*
 * Holds a FaqConflictView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.FaqConflictView

class FaqConflictViewHolder
    (itemView: FaqConflictView) : RecyclerView.ViewHolder(itemView) {
     val binding:FaqConflictView = itemView
}

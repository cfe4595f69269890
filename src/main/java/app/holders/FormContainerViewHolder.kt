/*
 * Holds a FormContainerView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.FormContainerView

class FormContainerViewHolder    (itemView: FormContainerView) : RecyclerView.ViewHolder(itemView) {
     val binding:FormContainerView = itemView
}

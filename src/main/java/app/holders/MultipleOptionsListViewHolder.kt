/*
 * Holds a MultipleOptionsListView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.MultipleOptionsListView

class MultipleOptionsListViewHolder (itemView: MultipleOptionsListView) : RecyclerView.ViewHolder(itemView){
     val binding:MultipleOptionsListView = itemView
}

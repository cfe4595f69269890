/*
 * Holds a MultipleOptionsView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.MultipleOptionsView

class MultipleOptionsViewHolder
    (itemView: MultipleOptionsView) : RecyclerView.ViewHolder(itemView){
     val binding:MultipleOptionsView = itemView
}

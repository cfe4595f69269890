/*
 * Holds a TabularInfoView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.TabularInfoView

class TabularInfoViewHolder
    (itemView: TabularInfoView) : RecyclerView.ViewHolder(itemView) {
     val binding:TabularInfoView = itemView
}

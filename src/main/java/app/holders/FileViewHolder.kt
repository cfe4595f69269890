/*
 * Holds an ItemFileView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import ai.lanromex.openbot.view.customviews.ItemFileView
import androidx.recyclerview.widget.RecyclerView

class FileViewHolder
    (itemView: ItemFileView) : RecyclerView.ViewHolder(itemView) {
     val binding:ItemFileView = itemView
}

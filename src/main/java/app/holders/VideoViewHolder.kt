/*
 * Holds an ItemVideoView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import ai.lanromex.openbot.view.customviews.ItemVideoView
import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder
    (itemView: ItemVideoView) : RecyclerView.ViewHolder(itemView) {
     val binding:ItemVideoView = itemView
}

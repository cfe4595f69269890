/*
 * Holds a YoutubeVideoView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.YoutubeVideoView

class YoutubeVideoViewHolder
    (itemView: YoutubeVideoView) : RecyclerView.ViewHolder(itemView) {
     val binding:YoutubeVideoView = itemView
}

/*
 * Holds a GreetingImageCarouselView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.GreetingImageCarouselView

class GreetingImageCarouselViewHolder    (itemView: GreetingImageCarouselView) : RecyclerView.ViewHolder(itemView) {
     val binding:GreetingImageCarouselView = itemView
}

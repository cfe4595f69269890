/*
 * Holds a CarouselView as a RecyclerView row and exposes that same view as binding.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.chat.form.CarouselView

class CarouselViewHolder
    (itemView: CarouselView) : RecyclerView.ViewHolder(itemView) {
     val binding:CarouselView = itemView
}

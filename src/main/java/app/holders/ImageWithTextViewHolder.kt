/*
 * Binds an image-with-text chat item into a UserImageWithTextView row. When the item has an image
 * URL, bind loads it with Glide, tags the image view with the URL and attaches the click listener.
 * Otherwise it cancels any earlier Glide load and clears the tag and listener, so a recycled row
 * keeps nothing from its previous item. It then sets the caption, colors and time.
 */
package app.holders

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IImageWithTextItem
import ai.lanromex.openbot.model.pojos.internal.common.IViewImageData
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.form.UserImageWithTextView
import com.bumptech.glide.Glide

class ImageWithTextViewHolder(itemView: UserImageWithTextView) : RecyclerView.ViewHolder(itemView) {
   val binding: UserImageWithTextView = itemView
   fun bind(item: IImageWithTextItem?, bgColor: Int, textColor: Int, onClickListener: View.OnClickListener) {
      binding.binding?.let { binding ->
         item?.imageUrl?.let { imageUrl ->
            binding.ivMessageImage?.let {
               val context = this@ImageWithTextViewHolder.binding.context
               Glide.with(context)
                  .load(imageUrl)
                  .placeholder(ContextCompat.getDrawable(context, R.color.image_loader_bg))
                  .into(it)
            }

            // The tag and the listener are set together here, and the fallback branch below resets
            // both.
            binding.ivMessageImage.tag = IViewImageData(imageUrl)
            binding.ivMessageImage.setOnClickListener(onClickListener)
         } ?: binding.ivMessageImage.apply {
            Glide.with(context).clear(this)
            tag = null
            setOnClickListener(null)
         }



         // A null item or blank text hides the caption, and a null item also passes null to the
         // caption text and to the time.
         binding.nameText.visibility = if (item?.imageText.isNullOrBlank()) View.GONE else View.VISIBLE
         binding.nameText.text = item?.imageText
         binding.nameText?.setTextColor(textColor)
         binding.card.setCardBackgroundColor(bgColor)
         binding.timeView.setTime(item?.date, false)
      }
   }
}

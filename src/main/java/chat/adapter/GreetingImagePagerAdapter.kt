/*
 * Supplies ViewPager pages for greeting images. Each page is a new view that loads its image URL
 * behind a placeholder color and sends taps to one shared listener. Pages are keyed by their own
 * view, and destroyItem removes that view from the container.
 */
package chat.adapter

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IGreetingCarousalImage
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.chat.form.GreetingImageItemView
import com.bumptech.glide.Glide

class GreetingImagePagerAdapter(private val images: List<IGreetingCarousalImage>,private val  imageClickListener: View.OnClickListener) :
  PagerAdapter() {
  override fun getCount(): Int = images.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val item = GreetingImageItemView(container.context)
    val data = images[position]
    // An entry with a null image name gets a page with no image load and no click listener.
    data.imageName?.also { imageUrl ->
      item.binding?.secondImage?.let{
        Glide.with(item.context)
          .load(imageUrl)
          .placeholder(ContextCompat.getDrawable(item.context, R.color.image_loader_bg))
          .into(it)
        // The whole image entry, not just its URL, is stored as the tag for the click listener.
        it.tag = data
        it.setOnClickListener(imageClickListener)
      }
    }
    container.addView(item)
    return item
  }
  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }

  override fun destroyItem(container:ViewGroup, position: Int, `object`: Any) {
    // The cast holds because instantiateItem returns GreetingImageItemView pages.
    container.removeView(`object` as GreetingImageItemView)
  }
}

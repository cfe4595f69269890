/*
 * Supplies ViewPager pages for a chat carousel. Each page is built new from one carousel entry and
 * holds an image at a fixed height, a label and a stack of buttons. Image and button taps all go
 * to one listener, with the entry's data on the view tag. Each page view is also its key object,
 * so destroyItem removes that same view.
 */
package chat.adapter

import ai.lanromex.openbot.model.pojos.internal.history.ICarousalData
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.chat.form.CarouselButtonView
import app.chat.form.CarouselItemView
import com.bumptech.glide.Glide

class CarousalPagerAdapter(private val carousalImageItems: List<ICarousalData>, private val imageHeight:Int, private val itemClickListener: View.OnClickListener) :
  PagerAdapter() {
  override fun getCount(): Int = carousalImageItems.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val item = CarouselItemView(container.context)
    val data: ICarousalData = carousalImageItems[position]
    item.binding?.icon?.let { view ->
      view.layoutParams = view.layoutParams.apply {
        this.height = imageHeight
      }
      data.imageData?.let { Glide.with(view.context).load(it).into(view) }
      // Without action data the image's listener is cleared, so tapping it does nothing.
      data.imageActionData?.let { view.tag = it;view.setOnClickListener(itemClickListener) } ?: kotlin.run { view.setOnClickListener(null) }
    }
    item.binding?.label?.text = data.imageDetails
    item.binding?.content?.apply {
      // Any children already in the content view are dropped before the buttons are added.
      removeAllViews()
      data.buttonData?.forEach {
        // Each button is preceded by a divider, so three buttons add six views.
        addView(HorizontalDividerView(context))
        val button: CarouselButtonView = CarouselButtonView(
          context
        )
        button.binding?.subtitle?.let { view ->
          view.text = it?.buttonName
          view.tag = it
          view.setOnClickListener(itemClickListener)
        }
        addView(button)
      }

    }
    container.addView(item)
    return item
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view == `object`
  }


  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    container.removeView(`object` as CarouselItemView)
  }
}

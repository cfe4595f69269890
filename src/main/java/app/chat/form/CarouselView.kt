/*
 * Shows a paged carousel of cards with arrow icons, indicator tabs and a message time. Call
 * updateItemWidth before bindCarousel, because the card width goes into both the pager adapter and
 * the container height. That height is sized for the card with the most buttons.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IDialogueCarousalItem
import ai.lanromex.openbot.model.pojos.internal.history.ICarousalData
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.binding.TabbedPagerBinding
import chat.adapter.CarousalPagerAdapter
import com.google.android.material.tabs.TabLayout

class CarouselView(context: Context) : FrameLayout(context) {

    var binding: TabbedPagerBinding? = null

    /**
     * Dimensions are read from resources in pixels on first use and shared by the width and height
     * calculations.
     */
    private val cardMargin: Float by lazy { this.resources.getDimension(R.dimen.dialogue_carousal_card_margin) }
    private val cardHorizontalSpacing: Float by lazy { this.resources.getDimension(R.dimen.dialogue_carousal_viewpager_horizontal_padding) }
    private val buttonHeight: Float by lazy { this.resources.getDimension(R.dimen.dialogue_carousal_button_height) }
    private val titleHeight: Float by lazy { this.resources.getDimension(R.dimen.dialogue_carousal_title_height) }
    private val horizontalDividerHeight: Float by lazy { this.resources.getDimension(R.dimen.horizontal_divider_height) }

    /**
     * Card width in pixels; it stays 0 until updateItemWidth runs, and then the height computed in
     * bindCarousel has no image share.
     */
    var itemWidth: Int = 0

    init {
        bindViews()
    }

    private fun onNextClicked(
        carousalData: List<ICarousalData>,
        carousel: CarouselView,
        view: View?,
    ) {
        val count = carousalData.count()
        val pos = carousel.binding?.pager?.currentItem?: 0
        // Moves forward one page with animation only while a later page exists; with 3 items and
        // pos 2, nothing happens.
        carousel.binding?.pager?.takeIf { pos < (count - 1) }?.setCurrentItem(pos + 1, true)
    }

    private fun onPrevClicked(carousel: CarouselView, view: View?) {
        val pos = carousel.binding?.pager?.currentItem?: 0
        // Steps back one page only when the pager is not already on the first page.
        carousel.binding?.pager?.takeIf { pos > 0 }?.setCurrentItem(pos - 1, true)
    }

    fun updateItemWidth(screenWidth: Int) {
        // Takes three quarters of the screen width left after two card margins and two horizontal
        // paddings, e.g. a 1080 px screen with a 16 px margin and 24 px padding gives (1080 - 32 -
        // 48) * 0.75 = 750.
        itemWidth = try {
            ((screenWidth - 2 * cardMargin - 2 * cardHorizontalSpacing) * 3.0 / 4.0).toInt()
        } catch (e: Exception) { 0 }
    }

    fun bindCarousel(item: IDialogueCarousalItem?, itemClickListener: View.OnClickListener) {
        val carousalData = item?.carousalDataContainer?.carousalData
        carousalData?.apply {
            // The tallest card is the one with the most buttons; an empty list or null button
            // lists give 0.
            val maxButtonsCount = this.map {
                it.buttonData?.count() ?: 0
            }.maxByOrNull { it }
                ?: 0
            val contentHeight =
                buttonHeight * maxButtonsCount + itemWidth + titleHeight
            // Example: 2 buttons of 48, itemWidth 750, title 56, margin 16 and divider 1 give 32 +
            // (96 + 750 + 56) + 2 = 936 px.
            val carouselHeight = 2 * cardMargin + contentHeight + horizontalDividerHeight * maxButtonsCount
            binding?.container?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = carouselHeight.toInt()
                it.layoutParams = layoutParams
            }
            binding?.pager?.also {
                // A new adapter is created on every bind and replaces any earlier pages; the true
                // flag makes the tabs refresh when the adapter's content changes.
                it.adapter = CarousalPagerAdapter(this, itemWidth, itemClickListener)
                binding?.tabs?.setupWithViewPager(it, true)
            }
            binding?.leftIcon?.setOnClickListener {
                onNextClicked(this, this@CarouselView, it)
            }
            binding?.rightIcon?.setOnClickListener {
                onPrevClicked(this@CarouselView, it)
            }
        }
        binding?.timeView?.setTime(item?.date, false)
    }

    fun bindViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialogue_carousal, this, false)
            .also { addView(it) }
            .apply {
                // id of the view being looked up, reported if it is missing
                var id = R.id.ivNext
                // The first missing child ends the lookup, and the exception names it by its
                // resource name.
                run {
                    val next = ViewBindings.findChildViewById<ImageView>(this, id) ?: return@run
                    id = R.id.ivPrev
                    val prev = ViewBindings.findChildViewById<ImageView>(this, id) ?: return@run
                    id = R.id.rlImagePagerContainer
                    val container = ViewBindings.findChildViewById<RelativeLayout>(this, id) ?: return@run
                    id = R.id.tlImage
                    val tabs = ViewBindings.findChildViewById<TabLayout>(this, id) ?: return@run
                    id = R.id.tvTime
                    val time = ViewBindings.findChildViewById<ItemMessageTimeView>(this, id) ?: return@run
                    id = R.id.vpImagePager
                    val pager = ViewBindings.findChildViewById<ViewPager>(this, id) ?: return@run
                    binding = TabbedPagerBinding(this as RelativeLayout, next, prev, container, tabs, time, pager)
                    return@apply
                }
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            }
    }
}

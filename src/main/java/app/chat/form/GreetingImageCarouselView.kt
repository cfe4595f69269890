/*
 * Shows an image carousel with a header, a list of message rows and a colored top strip. initViews
 * resolves every child into a binding and registers ImagePagerLayoutListener on the pager
 * container. bindItem fills the pager through GreetingImagePagerAdapter, links the tab indicator
 * to the pager and applies one parsed text color to the header and each message row. It also wires
 * the next and prev arrows to companion helpers that move the pager one page at a time.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.ICarousalImageItem
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.binding.GreetingImageCarouselBinding
import chat.adapter.GreetingImagePagerAdapter
import com.google.android.material.tabs.TabLayout

class GreetingImageCarouselView(context: Context): FrameLayout(context) {
   @JvmField
   var binding: GreetingImageCarouselBinding? = null
    fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_greeting_image_carousal,
            this,false)
        addView(view)
        // The id of each lookup is kept so that a missing view can be reported by name
        var id = R.id.ivNext
        run missing@{
            val next = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.ivPrev
            val prev = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.llMessagesContainer
            val messagesContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.tlImage
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id) ?: return@missing
            id = R.id.tvHeader
            val header = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
            id = R.id.vTopBgStrip
            val topStrip = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            id = R.id.vpImagePager
            val imagePager = ViewBindings.findChildViewById<ViewPager>(view, id) ?: return@missing
            id = R.id.vpImagePagerContainer
            val imagePagerContainer = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missing
            // The cast requires the layout root to be a RelativeLayout.
            binding = GreetingImageCarouselBinding(view as RelativeLayout, next, prev, messagesContainer,
                tabLayout, header, topStrip, imagePager, imagePagerContainer)
            imagePagerContainer.viewTreeObserver?.addOnGlobalLayoutListener(
                ImagePagerLayoutListener(this))
            return
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object{
        /**
         * Moves forward only while a later image exists. With 3 images and the pager on index 2,
         * the test 2 < 2 fails and nothing happens. With no images, size is 0 and the check never
         * passes.
         */
        private fun onNextClick(item: ICarousalImageItem?, carousel: GreetingImageCarouselView, view: View) {
            val size = item?.images?.size?:0
            val currentIndex = carousel.binding?.imagePager?.currentItem ?: 0

            if(currentIndex < size-1)
               carousel.binding?.imagePager?.setCurrentItem(currentIndex + 1,true)
        }

        /**
         * Stops at the first page, so the index never goes below zero.
         */
        private fun onPrevClick(carousel: GreetingImageCarouselView, view: View) {
            val currentIndex = carousel.binding?.imagePager?.currentItem ?: 0
            if(currentIndex > 0)
                carousel.binding?.imagePager?.setCurrentItem(currentIndex - 1,true)
        }

    }

    fun bindItem(data: ICarousalImageItem?, gravityColor: Int, imageClick: OnClickListener){
        // A null item or a null image list gives an empty adapter instead of keeping the previous
        // pages.
        binding?.imagePager?.adapter = GreetingImagePagerAdapter(data?.images?: arrayListOf(),imageClick)
        binding?.let {
            // This setup follows the adapter assignment so the tabs are built from the new pages.
            // Passing true makes the tabs refresh when the adapter's data changes.
            it.tabLayout.setupWithViewPager(it.imagePager,true)
        }

        // let runs without a null check, so a null textColor reaches isNullOrBlank and falls back
        // to white. A string that Color.parseColor rejects, such as "#12", also yields white.
        val color = data?.textColor.let {
            try {
                if(!it.isNullOrBlank()){
                    Color.parseColor(it)
                }else{
                    Color.parseColor("#ffffff")
                }

            }catch (e: Exception){
                Color.parseColor("#ffffff")
            }
        }

        binding?.header?.let {
            it.text = data?.header
        }
        binding?.header?.setTextColor(color)
        // Cleared first so that rebinding the same view does not append a second set of message
        // rows.
        binding?.messagesContainer?.removeAllViews()
        data?.messages?.forEach {
            val view = GreetingCarouselMessageView(context)
            view.binding?.secondText?.text = it
            view.binding?.secondText?.setTextColor(color)
            binding?.messagesContainer?.addView(view)
        }

        this.binding?.topStrip?.setBackgroundColor(gravityColor)


        // Each bind replaces both listeners, so the arrows act on the latest data's image count.
        binding?.next?.setOnClickListener {
            onNextClick(data,this,it)
        }
        binding?.prev?.setOnClickListener {
            onPrevClick(this,it)
        }
    }

    /**
     * This block sits after the binding declaration. Property initializers and init blocks run in
     * source order, so moving it above would let the null initializer overwrite the binding set by
     * initViews.
     */
    init {
        initViews()
    }
}

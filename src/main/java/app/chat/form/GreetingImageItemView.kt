/*
 * Inflates the greeting carousel image item layout, whose root is the image view itself. It stores
 * that one view in both slots of an ImagePairBinding, so callers reach the image through the
 * binding.
 */
package app.chat.form

import ai.lanromex.openbot.R
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.ImagePairBinding

class GreetingImageItemView constructor(context: Context):FrameLayout(context) {
    var binding: ImagePairBinding? = null
    fun initViews(){
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_greeting_image_carousal_item,this,false)
        addView(view)
        if (view == null) throw NullPointerException("rootView")
        // The root of this layout is the image itself
        val imageView = view as ImageView
        binding = ImagePairBinding(imageView, imageView)
    }

    /**
     * Must stay below the binding declaration; otherwise the null initializer would run after
     * initViews and clear the binding.
     */
    init {
        initViews()
    }
}

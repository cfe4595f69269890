/*
 * Builds a company credit line from an inflated layout and binds only its company-name text.
 * setColor recolours that text. setData tags the text with an IOpenUrlData and attaches the
 * caller's click listener, so the listener receives a view carrying that tag. Both setters do
 * nothing while binding is null. initViews runs from every constructor and throws unless all three
 * children are present.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.common.IOpenUrlData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintTextBinding

class CompanyAboutLinkView : FrameLayout {
    var binding: ConstraintTextBinding? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    fun setColor(color: Int)
    {
        binding?.textView?.setTextColor(color)
    }

    fun setData(onClickListener:OnClickListener)
    {
        binding?.textView?.apply {
            // The tag is replaced on each setData call and wraps a fixed URL string.
            tag = IOpenUrlData("https://www.vendor.example")
            setOnClickListener(onClickListener)
        }
    }

    fun initViews(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_company_about_link, this, false)
        addView(view)
        // id of the last looked-up child, reported when it is missing
        var id = R.id.ivFlash
        // ivFlash and tvBy are only checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            id = R.id.tvBy
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.tvCompanyName
                val companyName = ViewBindings.findChildViewById<TextView>(view, id)
                if (companyName != null) {
                    // The root must be a ConstraintLayout for this cast to succeed.
                    binding = ConstraintTextBinding(view as ConstraintLayout, companyName)
                    return
                }
            }
        }
        // id still holds the first child that was not found. For example, if tvBy is missing, id
        // stays R.id.tvBy and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

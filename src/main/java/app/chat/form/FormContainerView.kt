/*
 * Hosts the chat bubble that holds a form's fields and builds one field view per form item.
 * Construction inflates the layout and binds the items LinearLayout and the top strip.
 * updateContainerWidth turns a row width into the usable inner width. createFormItem picks a view
 * class from the item's runtime type, sizes it to a fraction of the width it is given, and binds
 * the item, returning null for types it does not handle. The created views are returned to the
 * caller and not added here.
 */
package app.chat.form

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormButtonItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormCheckboxesItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDateItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormDropDownItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormFileItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormRadioButtonsItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextAreaItem
import ai.lanromex.openbot.model.pojos.internal.history.IFormTextItem
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.binding.LinearDividerBinding

class FormContainerView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {

    var binding: LinearDividerBinding? = null

    /**
     * Read on first use. getDimension returns the dimension already scaled to pixels.
     */
    private val formCardMargin by lazy {
        resources.getDimension(R.dimen.common_card_margin)
    }
    /**
     * The fraction is stored as a float dimen resource. getValue with resolveRefs true follows
     * references, and TypedValue.float reads the result as a float.
     */
    private val formWidthFraction by lazy {
        val typedValue = TypedValue()
        resources.getValue(R.dimen.chat_bubble_width_fraction, typedValue, true)
        typedValue.float
    }

    /**
     * This runs before the containerWidth initializer below, because initializers and init blocks
     * execute in declaration order. inflateLayout does not read containerWidth, so the order does
     * no harm.
     */
    init {
        inflateLayout()
    }

    /**
     * Inner width in pixels, set by updateContainerWidth and 0 until then. createFormItem takes
     * its own containerWidth parameter, which shadows this field, so it never reads it.
     */
    var containerWidth = 0

    /**
     * A null width means MATCH_PARENT. The height is always WRAP_CONTENT.
     */
    fun createLayoutParams(width: Int? = null): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(width ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun updateContainerWidth(width: Int) {
        // Example: a width of 1000 px, a fraction of 0.8 and a margin of 16 px give 1000 × 0.8 −
        // 32 = 768. toInt truncates toward zero, and a width small enough that the margins exceed
        // the scaled width gives a negative result.
        containerWidth = (width * formWidthFraction - 2 * formCardMargin).toInt()
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.view_item_chat_form, this, false)
        addView(rootView)
        // Tracks the id being looked up so a missing view can be reported
        var missingId = R.id.llFormItems
        // missingId tracks the id being looked up, so the throw below names the first child that
        // is missing.
        run {
            val formItems = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run
            missingId = R.id.vTopStrip
            val topStrip = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run
            binding = LinearDividerBinding(rootView as RelativeLayout, formItems, topStrip)
            return
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    fun createFormItem(
        chatItem: IChatFormItem?,
        item: IFormItem?,
        position: Int,
        containerWidth: Int,
        clickListener: View.OnClickListener?
    ): FrameLayout? {
        // The first matching is-check wins, which matters only if an item implements more than one
        // of these interfaces. A null item or an unlisted type returns null. position reaches only
        // radio button, checkbox and button items. clickListener reaches only date, file and
        // button items, and chatItem reaches only button items.
        when (item) {
            is IFormTextItem -> {
                val view = FormTextFieldView(context)
                applyWidthFraction(item, view, containerWidth)
                view.applyState(item, false)
                return view
            }

            is IFormRadioButtonsItem -> {
                val view = FormRadioButtonsView(context)
                applyWidthFraction(item, view, containerWidth)
                view.bindItem(item, position)
                return view
            }

            is IFormTextAreaItem -> {
                val view = FormTextAreaView(context)
                applyWidthFraction(item, view, containerWidth)
                view.setData(item)
                return view
            }

            is IFormCheckboxesItem -> {
                val view = CheckboxesFormView(context)
                applyWidthFraction(item, view, containerWidth)
                view.bindItem(item, position)
                return view
            }

            is IFormDateItem -> {
                val view = DateFormView(context)
                applyWidthFraction(item, view, containerWidth)
                view.bindItem(item, clickListener)
                return view
            }

            is IFormDropDownItem -> {
                val view = FormDropDownView(context)
                applyWidthFraction(item, view, containerWidth)
                view.setData(item)
                return view
            }

            is IFormFileItem -> {
                val view = FormFileUploadView(context)
                applyWidthFraction(item, view, containerWidth)
                view.bindItem(item, clickListener)
                return view
            }

            is IFormButtonItem -> {
                val view = ButtonFormView(context)
                applyWidthFraction(item, view, containerWidth)
                view.bindItem(item, chatItem, position, clickListener)
                return view
            }

            else -> {
                return null
            }
        }
    }

    private fun applyWidthFraction(
        item: IFormItem,
        view: FrameLayout,
        containerWidth: Int
    ) {
        // Only fractions below 1 set explicit params. For example, a fraction of 0.5 with
        // containerWidth 768 gives width 384 and a WRAP_CONTENT height. Fractions of 1 or more
        // leave the view's layoutParams untouched.
        if (item.widthFraction < 1f) {
            view.layoutParams = createLayoutParams((item.widthFraction * containerWidth).toInt())
        }
    }
}

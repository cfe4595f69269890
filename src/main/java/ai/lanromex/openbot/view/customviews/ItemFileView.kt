/*
 * Renders one file entry in a chat list as a FrameLayout that inflates its own layout in every
 * constructor and keeps the found child views in a binding. bind then fills the download icon,
 * file name, size, time and optional text from an IFileItem, and arranges the side spacers, time
 * alignment and container weight by whether the item is a user item or a bot item. bind must come
 * after inflation, and because binding is set in every constructor, that order holds for views
 * built by these constructors. Every field access goes through safe calls, so a missing binding
 * makes bind do nothing rather than crash.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.chat.IFileItem
import app.binding.ItemFileViewBinding
import app.util2.normalizeText
import android.content.Context
import android.content.res.ColorStateList
import android.text.format.Formatter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings

class ItemFileView : FrameLayout {

    /**
     * Set once by inflateLayout. bind and setMainContainerWeight only read it.
     */
    var binding: ItemFileViewBinding? = null

    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    /**
     * Changes the weight only when the container's parent is a LinearLayout; with any other params
     * type the safe cast yields null and nothing happens. The params are assigned back so the view
     * requests a new layout with the new weight.
     */
    private fun setMainContainerWeight(weight: Float) {
        val layoutParams = binding?.vMainContainer?.layoutParams as? LinearLayout.LayoutParams
        layoutParams?.let {
            it.weight = weight
            binding?.vMainContainer?.layoutParams = it
        }
    }

    /**
     * The item may be null: text fields then receive null, the size falls back to the zero-byte
     * formatting, and the item is laid out as a bot item.
     */
    fun bind(item: IFileItem?, tintColor: Int, itemClickListener: OnClickListener) {

        with(binding) {
            this?.ivDownload?.imageTintList = ColorStateList.valueOf(tintColor)
            // The listener gets the icon view itself, so the tag is how a shared listener finds
            // out which item was tapped.
            this?.ivDownload?.tag = item
            this?.ivDownload?.setOnClickListener(itemClickListener)
            this?.tvFileName?.text = item?.fileName
            // A non-blank preformatted size string wins. Otherwise the raw byte count is formatted
            // for the current locale, with null counting as 0. If formatting throws, the size text
            // is left empty.
            this?.tvFileSize?.text = item?.fileSizeString.takeIf { !it.isNullOrBlank() }
                ?: try {
                    Formatter.formatFileSize(context, item?.fileSize ?: 0)
                } catch (e: Exception) {
                    ""
                }
            // setTime may make the inner text visible, but the branch below still decides whether
            // the whole time view shows.
            this?.tvTime?.setTime(item?.date, false)
            // Full-width mode: both spacers collapse, the time is hidden and the container takes
            // weight 1.
            if (item?.hideSideSpaces == true) {
                this?.vLeftSpacing?.visibility = View.GONE
                this?.vRightSpacing?.visibility = View.GONE
                binding?.tvTime?.visibility = View.GONE
                setMainContainerWeight(1f)
            } else {
                // A null item is never a user item, so it gets the bot layout: right spacer shown,
                // time at the start.
                val isUserItem = item != null && !item.isBotItem
                this?.vLeftSpacing?.visibility = if (isUserItem) View.VISIBLE else View.GONE
                this?.vRightSpacing?.visibility =
                    if (isUserItem) View.GONE else View.VISIBLE

                // User items align the time to the end, bot items to the start
                val timeViewParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                if (isUserItem) {
                    timeViewParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                } else {
                    timeViewParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                }
                binding?.tvTime?.layoutParams = timeViewParams
                binding?.tvTime?.visibility = View.VISIBLE

                // The fraction is read as a raw float with references resolved. For example, a
                // resource value of 0.75 becomes a weight of 0.75, leaving the visible spacer to
                // take the rest of the row.
                val fractionValue = TypedValue()
                resources.getValue(R.dimen.chat_bubble_width_fraction, fractionValue, true)
                setMainContainerWeight(fractionValue.float)
            }
            // Only a non-null result from normalizeText shows the text view. A null result hides
            // it, so a recycled view cannot show the previous item's text.
            val realText = item?.fileText.normalizeText()
            if (realText != null) {
                binding?.tvFileText?.visibility = View.VISIBLE
                binding?.tvFileText?.text = realText
            } else {
                binding?.tvFileText?.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates against this view for layout params but adds the result by hand, then checks that
     * every required child exists before building the binding. Any missing id throws a
     * NullPointerException that names the resource, so a layout mismatch fails at construction
     * time rather than later inside bind.
     */
    fun inflateLayout(context: Context) {
        val inflatedView =
            LayoutInflater.from(context).inflate(R.layout.view_item_file_view, this, false)
        addView(inflatedView)
        val cvFile = ViewBindings.findChildViewById<CardView>(inflatedView, R.id.cvFile)
        val ivDownload = ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.ivDownload)
        val tvFileName = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvFileName)
        val tvFileSize = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvFileSize)
        val tvFileText = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tvFileText)
        val tvTime = ViewBindings.findChildViewById<ItemMessageTimeView>(inflatedView, R.id.tvTime)
        val vLeftSpacing = ViewBindings.findChildViewById<View>(inflatedView, R.id.vLeftSpacing)
        val vMainContainer =
            ViewBindings.findChildViewById<RelativeLayout>(inflatedView, R.id.vMainContainer)
        val vRightSpacing = ViewBindings.findChildViewById<View>(inflatedView, R.id.vRightSpacing)


        if (cvFile == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.cvFile
                    )
                )
            )
        }
        if (ivDownload == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.ivDownload
                    )
                )
            )
        }
        if (tvFileName == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.tvFileName
                    )
                )
            )
        }
        if (tvFileSize == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.tvFileSize
                    )
                )
            )
        }
        if (tvFileText == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.tvFileText
                    )
                )
            )
        }
        if (tvTime == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.tvTime
                    )
                )
            )
        }
        if (vLeftSpacing == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.vLeftSpacing
                    )
                )
            )
        }
        if (vMainContainer == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.vMainContainer
                    )
                )
            )
        }
        if (vRightSpacing == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    inflatedView.resources.getResourceName(
                        R.id.vRightSpacing
                    )
                )
            )
        }

        // The cast assumes the layout's root element is a RelativeLayout; any other root throws a
        // ClassCastException here.
        this@ItemFileView.binding = ItemFileViewBinding(
            inflatedView as RelativeLayout,
            ivDownload,
            tvFileName,
            tvFileSize,
            tvFileText,
            tvTime,
            vLeftSpacing,
            vMainContainer,
            vRightSpacing
        )
    }
}

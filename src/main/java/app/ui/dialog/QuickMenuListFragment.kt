/*
 * Bottom sheet that lists quick menu items as rows with an image and a topic, separated by
 * dividers, and forwards each tap to the host activity. onCreateView inflates the layout and
 * checks that both the list view and the top strip exist, failing at once otherwise. onViewCreated
 * then reads the items that newInstance packed into the arguments and builds the rows. Each row
 * keeps its item in its tag for the click handler, and the binding is dropped in onDestroyView.
 */
package app.ui.dialog

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.view.customviews.HorizontalDividerView
import ai.lanromex.openbot.view.customviews.QuickMenuListView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.ListMenuBinding
import app.chat.form.QuickMenuListItemView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class QuickMenuListFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        var instanceCounter = 0

        /** The sheet showing [quickMenuList]. */
        fun newInstance(quickMenuList: List<IQuickMenuItem>) = QuickMenuListFragment().apply {
            // Copied into an ArrayList since putParcelableArrayList takes an ArrayList, not any
            // List.
            arguments = Bundle().apply { putParcelableArrayList("quick_menu_list_extra", ArrayList(quickMenuList)) }
        }
    }

    private var binding: ListMenuBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_bottom_quick_menu_list, container, false)
        val listView = ViewBindings.findChildViewById<QuickMenuListView>(root, R.id.vBottomQuickMenuGrid)
        val topView = ViewBindings.findChildViewById<View>(root, R.id.vTopStrip)
        // The top strip is only checked for and is not kept in the binding, but a missing one
        // still aborts inflation.
        if (listView != null && topView != null) {
            binding = ListMenuBinding(root as LinearLayout, listView)
            return root
        } else {
            // The message names the list view's id when that view is missing, otherwise the top
            // strip's id.
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        if (listView == null) R.id.vBottomQuickMenuGrid else R.id.vTopStrip
                    )
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val quickMenuList = arguments?.getParcelableArrayList<IQuickMenuItem>("quick_menu_list_extra")
        binding?.listView?.let { listView ->
            if (quickMenuList != null && binding != null) {
                listView.binding?.secondLinear?.removeAllViews()
                quickMenuList.forEach { item ->
                    val image = item.journeyImageName
                    val topic = item.topic
                    // Only items with both a non-blank image name and a non-blank topic become
                    // rows.
                    if (image?.isNotBlank() == true && topic?.isNotBlank() == true) {
                        // A divider goes before every row but the first: three rows give row,
                        // divider, row, divider, row, five children in all.
                        if ((listView.binding?.secondLinear?.childCount ?: 0) > 0) {
                            listView.binding?.secondLinear?.addView(
                                HorizontalDividerView(
                                    listView.context
                                )
                            )
                        }
                        val quickMenuItemView = QuickMenuListItemView(listView.context)
                        val imageItem = item.journeyImageUrl
                        val imageViewItem = quickMenuItemView.binding?.imageView
                        // With no image URL or no image view, the row shows text only and no
                        // placeholder.
                        if (imageItem != null && imageViewItem != null) {
                            // The color resource is the background shown until the image arrives.
                            Glide.with(quickMenuItemView.context).load(imageItem).placeholder(
                                ContextCompat.getDrawable(
                                    quickMenuItemView.context,
                                    R.color.image_loader_bg
                                )
                            ).into(imageViewItem)
                        }
                        quickMenuItemView.binding?.textView?.text = topic
                        quickMenuItemView.tag = item
                        quickMenuItemView.setOnClickListener(this)
                        listView.binding?.secondLinear?.addView(quickMenuItemView)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The tap is ignored and the sheet left open when the activity is not an OnClickListener;
     * otherwise the sheet dismisses after forwarding the tap.
     */
    override fun onClick(view: View?) {
        (activity as? View.OnClickListener)?.let { activity ->
            activity.onClick(view)
            dismiss()
        }
    }
}

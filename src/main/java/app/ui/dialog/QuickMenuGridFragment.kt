/*
 * Bottom sheet that lays out quick menu items as tappable tiles in a grid and hands each tap to
 * the host activity. newInstance puts the item list into the fragment arguments as a parcelable
 * list, and onViewCreated reads it back to build the tiles. Each shown tile carries its item in
 * its tag. The view binding is held only from view creation until onDestroyView.
 */
package app.ui.dialog

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.view.customviews.BottomQuickMenuGridView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.GridMenuPairBinding
import app.chat.form.QuickMenuItemView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class QuickMenuGridFragment :
    BottomSheetDialogFragment(),
    View.OnClickListener {

    companion object {
        var instanceCounter = 0

        /** The sheet showing [quickMenuList]. */
        fun newInstance(quickMenuList: List<IQuickMenuItem>) = QuickMenuGridFragment().apply {
            // Copied into an ArrayList since putParcelableArrayList takes an ArrayList, not any
            // List.
            arguments = Bundle().apply { putParcelableArrayList("quick_menu_list_extra", ArrayList(quickMenuList)) }
        }
    }

    private var binding: GridMenuPairBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_bottom_quick_menu_grid, container, false) as BottomQuickMenuGridView
        binding = GridMenuPairBinding(root, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val quickMenuList = arguments?.getParcelableArrayList<IQuickMenuItem>("quick_menu_list_extra")
        binding?.secondGrid?.let { grid ->
            if (quickMenuList != null && binding != null) {
                // Clearing first means the grid holds only the tiles added below.
                grid.binding?.secondFlex?.removeAllViews()
                for (item in quickMenuList) {
                    val image = item.journeyImageName
                    val topic = item.topic
                    // Items without both a non-blank image name and a non-blank topic are skipped;
                    // the tile itself loads journeyImageUrl, not the name.
                    if (image?.isNotBlank() == true && topic?.isNotBlank() == true) {
                        val quickMenuItemView = QuickMenuItemView(grid.context)
                        quickMenuItemView.bind(item.journeyImageUrl, item.topic)
                        quickMenuItemView.tag = item
                        quickMenuItemView.setOnClickListener(this)
                        grid.binding?.secondFlex?.addView(quickMenuItemView)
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
     * If the activity does not implement OnClickListener, the tap is ignored and the sheet stays
     * open.
     */
    override fun onClick(view: View?) {
        (activity as? View.OnClickListener)?.let { activity ->
            activity.onClick(view)
            dismiss()
        }
    }
}

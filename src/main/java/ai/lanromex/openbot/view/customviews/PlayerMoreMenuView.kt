/*
 * Shows a button that opens a popup built in code and forwards taps to a
 * StoragePermissionListener. The popup has a download entry and, on API 24 (N) and later, a
 * picture-in-picture entry. Construction inflates the layout and binding, and setData wires the
 * button to showMoreMenu. handleMoreMenuItem routes the tapped entry by the numeric id it was
 * given when added.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.binding.CloseButtonBinding
import app.chat.form.StoragePermissionListener
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.viewbinding.ViewBindings

class PlayerMoreMenuView : FrameLayout {
    /**
     * Set by inflateLayout in every constructor, so it is non-null after construction.
     */
    var binding: CloseButtonBinding? = null

    constructor(context: Context): super(context) {
        inflateLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        inflateLayout(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflateLayout(context)
    }

    fun setData(playerMoreMenuClickListener: StoragePermissionListener) {
        // Each call replaces the earlier click handler.
        binding?.closeButton?.setOnClickListener { showMoreMenu(this, playerMoreMenuClickListener, it) }
    }

    fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_exoplayer_more_menu, this, false)
        addView(view)
        // Construction fails with a NullPointerException naming the id if the layout has no
        // ib_more.
        val button = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_more)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ib_more))
        binding = CloseButtonBinding(view as FrameLayout, button)
    }

    companion object {
        /**
         * Ids are the numbers passed to menu.add in showMoreMenu. Id 0 calls
         * requestStoragePermission, id 1 calls dismissStoragePermissionPrompt, and any other id is
         * ignored. True is returned in every case. These values and the ids in showMoreMenu must
         * change together.
         */
        fun handleMoreMenuItem(playerMoreMenuClickListener: StoragePermissionListener, item: MenuItem): Boolean {
            when {
                item.itemId == 0 -> playerMoreMenuClickListener.requestStoragePermission()
                item.itemId == 1 -> playerMoreMenuClickListener.dismissStoragePermissionPrompt()
                else -> {}
            }
            return true
        }

        fun showMoreMenu(moreMenuView: PlayerMoreMenuView, playerMoreMenuClickListener: StoragePermissionListener, anchor: View) {
            val popup = PopupMenu(moreMenuView.context, anchor, Gravity.END)

            // Arguments are group 0, id 0 and order 0; the id is what handleMoreMenuItem matches
            // on.
            popup.menu.add(0, 0, 0, moreMenuView.context.getString(R.string.download))

            // Below API 24 only the download entry exists, so id 1 can never be chosen there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                popup.menu.add(0, 1, 1, moreMenuView.context.getString(R.string.picture_in_picture))
            }

            popup.show()
            popup.setOnMenuItemClickListener { handleMoreMenuItem(playerMoreMenuClickListener, it) }
        }
    }

}

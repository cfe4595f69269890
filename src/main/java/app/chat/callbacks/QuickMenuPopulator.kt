/*
 * Observer callback that rebuilds the quick menu's item row from a list of quick menu items. The
 * lazy menu is created only for a non-empty list, so null or empty leaves any existing menu as it
 * is. Each item with a non-blank journey image name and topic becomes a QuickMenuItemView tagged
 * with that item, with the activity as its click listener.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.chat.form.QuickMenuItemView

@Suppress("UNCHECKED_CAST")
internal class QuickMenuPopulator(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val menuItems = value as List<IQuickMenuItem>?

        val menu = if (menuItems?.isEmpty() == false) activity.menuLazy.value else null
        if (menu != null) {
            // Clearing first stops repeated emissions from stacking duplicate rows.
            menu.binding?.secondLinear?.removeAllViews()
            // The !! cannot throw here, because menu is non-null only when menuItems is a
            // non-empty list.
            menuItems!!.forEach { menuItem ->
                val journeyName = menuItem.journeyImageName
                val topic = menuItem.topic
                if (journeyName.isNullOrBlank().not() && topic.isNullOrBlank().not()) {
                    val quickMenuItemView = QuickMenuItemView(menu.context)
                    quickMenuItemView.bind(
                        url = menuItem.journeyImageUrl,
                        text = menuItem.topic
                    )
                    // The tag carries the item, so the activity's single click handler can tell
                    // which entry was tapped.
                    quickMenuItemView.tag = menuItem
                    quickMenuItemView.setOnClickListener(activity)
                    menu.binding?.secondLinear?.addView(quickMenuItemView)
                }
            }
        }
    }
}

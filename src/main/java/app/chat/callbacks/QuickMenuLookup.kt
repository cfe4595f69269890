/*
 * Returns the navigation view's first header as a QuickMenuView. The cast throws if that header is
 * missing or of another type.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import ai.lanromex.openbot.view.customviews.QuickMenuView

/**
 *  Lambda for quickMenu.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class QuickMenuLookup(private val activity: BotChatActivity) : Function0<QuickMenuView> {

    override fun invoke(): QuickMenuView {
        return activity.binding.navigationView.getHeaderView(0) as QuickMenuView
    }
}

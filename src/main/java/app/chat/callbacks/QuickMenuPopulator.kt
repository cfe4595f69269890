package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.botsettings.IQuickMenuItem
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.chat.form.QuickMenuItemView

@Suppress("UNCHECKED_CAST")
internal class QuickMenuPopulator(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val menuViews = value as List<IQuickMenuItem>?

        val menu = if (menuViews?.isEmpty() == false) activity.menuLazy.value else null
        if (menu != null) {
            menu.binding?.secondLinear?.removeAllViews()
            menuViews!!.forEach { view ->
                val journeyName = view.journeyImageName
                val topic = view.topic
                if (journeyName.isNullOrBlank().not() && topic.isNullOrBlank().not()) {
                    val quickMenuItemView = QuickMenuItemView(menu.context)
                    quickMenuItemView.bind(
                        url = view.journeyImageUrl,
                        text = view.topic
                    )
                    quickMenuItemView.tag = view
                    quickMenuItemView.setOnClickListener(activity)
                    menu.binding?.secondLinear?.addView(quickMenuItemView)
                }
            }
        }
    }
}

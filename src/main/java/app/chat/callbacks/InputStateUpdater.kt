package app.chat.callbacks

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.BotChatActivity

/**
 *  Lambda to enable or disable the input field while loading.
 * @property activity The [BotChatActivity] instance.
 */
class InputStateUpdater(private val activity: BotChatActivity) : Function1<Boolean?, Unit> {
    override fun invoke(isLoading: Boolean?) = run {
        // Both null and false count as not loading, so the field is enabled.
        if (isLoading == true) {
            activity.binding.inputField.isEnabled = false
            // While the field is disabled, the hint shows the loading text instead.
            activity.binding.inputField.hint = activity.getString(R.string.loading);
        } else {
            activity.binding.inputField.isEnabled = true
            activity.binding.inputField.hint = activity.getString(R.string.chat_bottom_bar_hint)
        }
    }
}

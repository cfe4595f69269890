/*
 * Observer callback that drives the loading view. Only a Boolean true shows loading, while null or
 * false clears it.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity

internal class LoadingStateSetter(private val activity: BotChatActivity) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        activity.binding.loadingView.setIsLoading(value as Boolean? == true)
    }
}

/*
 * On each live chat status update, stores the status on the live status button and routes clicks
 * to the activity. It then sets the chat controls by status: CONNECTED enables everything, READY
 * and QUEUED block sending and hide the keyboard, and all other values turn live chat off.
 */
package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer.ILiveChatStatus
import ai.lanromex.openbot.view.activities.BotChatActivity
import app.util2.hideKeyboard

/**
 *  Lambda for handling live chat status changes.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class LiveChatStatusHandler(private val activity: BotChatActivity) : Function1<ILiveChatStatus?, Unit> {
    override fun invoke(status: ILiveChatStatus?) = run {
        activity.binding.liveStatusButton.apply {
            // The tag is replaced on every update, so a click always carries the latest status,
            // including null.
            tag = status
            setOnClickListener(activity)
        }
        // A tap on the live chat view is forwarded as a click on the status button, so both share
        // one handler and the same tag.
        activity.binding.liveChatView.setOnClickListener {
            activity.onClick(activity.binding.liveStatusButton)
        }
        when (status) {
            ILiveChatStatus.CONNECTED -> activity.setControlsVisibility(
                isLiveChatActive = true,
                setEndChat = true,
                setSendButtonEnable = true,
            )
            // Live chat is shown as active, but ending and sending stay disabled until CONNECTED.
            ILiveChatStatus.READY,
            ILiveChatStatus.QUEUED,
            -> {
                activity.setControlsVisibility(
                    isLiveChatActive = true,
                    setEndChat = false,
                    setSendButtonEnable = false,
                )
                activity.hideKeyboard()
            }
            else -> activity.setControlsVisibility(
                isLiveChatActive = false,
                setEndChat = false,
                setSendButtonEnable = true,
            )
        }
    }
}

package app.chat.callbacks

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.view.activities.BotChatActivity

/**
 *  Lambda to bind the upload overlay UI.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class UploadOverlayBinder(private val activity: BotChatActivity) : Function1<ILiveChatMediaData, Unit> {
    override fun invoke(value: ILiveChatMediaData) = run {
       // The overlay binds a single media item, always as position 0, with clicks going to the
       // activity.
       activity.binding.uploadOverlay.bindData(
            mediaData = value,
            position = 0,
            onClickListener = activity,
        )
    }
}

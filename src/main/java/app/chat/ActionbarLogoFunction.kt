package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import android.graphics.Bitmap

// Reference to ChatViewModel.prepareActionbarLogo
class ActionbarLogoFunction(private val receiver: ChatViewModel) :
    (IBotChatWindowConfig?) -> Bitmap? {
    override fun invoke(config: IBotChatWindowConfig?): Bitmap? {
        return config?.logo
    }

}

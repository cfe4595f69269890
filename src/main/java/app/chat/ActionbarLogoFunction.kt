/*
 * Turns a nullable chat window config into its logo bitmap, giving null when there is no config.
 */
package app.chat

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import android.graphics.Bitmap

// The chat window config's logo, for ChatViewModel.actionbarLogo
class ActionbarLogoFunction(private val receiver: ChatViewModel) :
    (IBotChatWindowConfig?) -> Bitmap? {
    override fun invoke(config: IBotChatWindowConfig?): Bitmap? {
        return config?.logo
    }

}

/*
 * Applies a bot chat window config to the chat screen. Each configured color is parsed against a
 * hex default, stored in the chat adapter's color fields, and partly reused for the header and the
 * loading indicators. A null config makes every color lookup null, so each color then rests on the
 * default passed to parseColorOrDefault. The adapter is refreshed once, after all of its fields
 * are set.
 */
package app.chat.callbacks

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig
import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.core.content.ContextCompat
import app.util2.parseColorOrDefault

class ChatThemeApplier(private val activity: BotChatActivity) : (IBotChatWindowConfig?) -> Unit {
  override fun invoke(chatConfig: IBotChatWindowConfig?) {
    val buttonColor = (chatConfig?.botButtonColor).parseColorOrDefault(default = "#ffffff")
    val chatBoxColor = (chatConfig?.botChatBoxColor).parseColorOrDefault(default = "#ffffff")
    // The theme color is reused for the adapter's images, all three typing dots and the loader.
    val themeColor = (chatConfig?.botThemColor).parseColorOrDefault(default = "#000000")
    val chatAdapter = activity.chatAdapter
    chatAdapter.optionsColor = buttonColor
    chatAdapter.bubbleColor = chatBoxColor
    chatAdapter.textColor = (chatConfig?.botTextColor).parseColorOrDefault(default = "#000000")
    chatAdapter.userBubbleColor = (chatConfig?.userChatBoxColor).parseColorOrDefault(default = "#ffffff")
    chatAdapter.userTextColor = (chatConfig?.userTextColor).parseColorOrDefault(default = "#000000")
    chatAdapter.imageColor = themeColor
    chatAdapter.urlColor = (chatConfig?.linkColor).parseColorOrDefault(default = "#000000")
    // The live status colors come from app resources, so the config cannot change them.
    chatAdapter.liveStatusColor = ContextCompat.getColor(activity, R.color.status_green)
    chatAdapter.liveStatusTextColor = ContextCompat.getColor(activity, R.color.status_blue)
    chatAdapter.liveStatusIconColor = ContextCompat.getColor(activity, R.color.status_red)
    // The activity serves as speech host only when enableSpeech is true; false, null or a missing
    // config leaves it null.
    chatAdapter.speechHost = activity.takeIf { chatConfig?.enableSpeech == true}
    // A full refresh is needed so that rows already bound pick up the new colors.
    chatAdapter.notifyDataSetChanged()
    activity.binding.headerLayout.setBackgroundColor(buttonColor)
    activity.binding.firstTypingDot.setColor(themeColor)
    activity.binding.secondTypingDot.setColor(themeColor)
    activity.binding.thirdTypingDot.setColor(themeColor)
    activity.binding.loaderView.setColor(themeColor)
  }
}

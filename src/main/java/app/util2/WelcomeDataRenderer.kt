/*
 * Renders the welcome item list into the welcome data container, or hides that container when the
 * list is null or empty. It picks one text colour from the theme, rebuilds the container's child
 * views from scratch with one view per item by type, then copies the shared player's current state
 * (player, mute, speed, picture-in-picture) into the welcome data and scrolls it to the end.
 */
package app.util2

import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.chat.form.WelcomeImageView
import app.chat.form.WelcomeMessageView
import app.chat.form.WelcomeVideoView

class WelcomeDataRenderer(private val helper: BotViewHelper, private val activity: FragmentActivity) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val data = p1 as List<IWelcomeDataItem>?

        if (!data.isNullOrEmpty()){
            // The theme colour falls back to black when null, blank or unparseable; for example
            // "#FF0000" parses, while "blue-ish" throws and becomes black.
            val textColor = helper.openBotViewModel.chatWindowConfig?.botThemColor.run {
                try {
                    if (this.isNullOrBlank()) Color.parseColor("#000000")
                    else Color.parseColor(this)
                } catch (e: Exception) {
                    Color.parseColor("#000000")
                }
            }

            helper.botViewContainerView?.welcomeData?.apply {
                // One FullScreenAction is shared by every video view built in this pass.
                val openPlayer = FullScreenAction(helper, activity)

                setVisibility(View.VISIBLE)

                // Clearing first keeps a repeated call from stacking a second copy of each item.
                binding?.container?.removeAllViews()

                data.forEach { result ->
                    when (result.type) {
                        IWelcomeDataItem.IWelcomeDataType.IMAGE -> {
                            val welcomeImageView = WelcomeImageView(context)
                            welcomeImageView.setData(result.data)
                            binding?.container?.addView(welcomeImageView)
                        }

                        IWelcomeDataItem.IWelcomeDataType.TEXT -> {
                            val welcomeMessageView = WelcomeMessageView(context)

                            // The text and the divider both take the same theme colour.
                            welcomeMessageView.apply {
                                binding?.textView?.text = result.data
                                binding?.textView?.setTextColor(textColor)
                                binding?.divider?.setBackgroundColor(textColor)
                            }

                            binding?.container?.addView(welcomeMessageView)
                        }

                        IWelcomeDataItem.IWelcomeDataType.VIDEO -> {
                            val welcomeVideoView = WelcomeVideoView(context)
                            welcomeVideoView.setData(openPlayer)
                            binding?.container?.addView(welcomeVideoView)
                        }
                    }
                }
            }

            helper.botViewContainerView?.welcomeData?.setVisibility(View.VISIBLE)

            // Pushes the player view model's current values so the new video views show the
            // existing playback state without waiting for the next update; a null speed becomes
            // 1f.
            helper.botViewContainerView?.welcomeData?.setPlayer(helper.playerViewModel.player)
            helper.botViewContainerView?.welcomeData?.setVolumeMuted(helper.playerViewModel.muteLiveData.value)
            helper.botViewContainerView?.welcomeData?.setPlaybackSpeed(helper.playerViewModel.playbackSpeedLiveData.value ?: 1f)
            helper.botViewContainerView?.welcomeData?.setPlayerPIPMode(helper.playerViewModel.pipModeLiveData.value)
            helper.scrollWelcomeDataToEnd()
        } else {
            // For a null or empty list the welcome area is hidden with GONE, and its old child
            // views stay in place but unseen.
            helper.botViewContainerView?.welcomeData?.setVisibility(View.GONE)
        }
    }
}

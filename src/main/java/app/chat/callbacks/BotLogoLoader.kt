/*
 * Loads a non-null bitmap into the action bar logo view through Glide and rounds all four corners
 * of that view. Each corner radius is half the configured logo dimension; for example, a 40 px
 * dimension gives 20 px per corner. A null bitmap leaves the view untouched.
 */
package app.chat.callbacks

import ai.lanromex.openbot.R
import ai.lanromex.openbot.view.activities.BotChatActivity
import android.graphics.Bitmap
import com.bumptech.glide.Glide

/**
 *  Lambda to load the bot logo on action bar.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class BotLogoLoader(private val activity: BotChatActivity) : Function1<Bitmap?, Unit> {
    override fun invoke(icon: Bitmap?) = run {
        icon?.let {
            val actionBarHeight = activity.resources.getDimension(R.dimen.bot_logo_size_on_actionbar)
            activity.binding.botLogo.apply {
                Glide.with(activity).load(icon).into(this)
                // The shape is rebuilt from the current model, so only the four corners change and
                // other shape settings stay as they were.
                shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                    .setTopLeftCorner(0, actionBarHeight * 0.5.toFloat())
                    .setTopRightCorner(0, actionBarHeight * 0.5.toFloat())
                    .setBottomLeftCorner(0, actionBarHeight * 0.5.toFloat())
                    .setBottomRightCorner(0, actionBarHeight * 0.5.toFloat())
                    .build()
            }
        }
        // The let block's last expression is the view returned by apply, so an explicit Unit is
        // needed to match the Function1 return type.
        Unit
    }
}

/*
 * Passes each non-null Bitmap to the bot view; a null value makes no call at all.
 */
package app.util2

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.graphics.Bitmap

class ImageSetter(private val helper: BotViewHelper) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val data = p1 as Bitmap?
        if (data != null)
            helper.botViewContainerView?.botView?.setImage(data)
    }
}

/*
 * Gives welcome video views an openPlayer action that opens the full-screen player through the
 * helper, or else shows a service-unavailable toast.
 */
package app.util2

import ai.lanromex.openbot.R
import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.chat.form.ViewAttachable
import app.util2.showToast

class FullScreenAction(
    @JvmField val helper: BotViewHelper,
    @JvmField val activity: FragmentActivity
) : ViewAttachable {
    override fun openPlayer() {
        // Picture-in-picture needs API 24 (N) and the device feature; both must hold before the
        // player opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.packageManager.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE
            )
        ) {
            helper.openFullScreenPlayer(activity, true)
        } else {
            showToast(activity, activity.getString(R.string.service_unavailable))
        }
    }
}

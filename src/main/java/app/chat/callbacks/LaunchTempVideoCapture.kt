/*
 * Creates a uniquely named empty .mp4 in the activity's cache directory, turns it into a content
 * URI through FileProvider with a fixed authority, and hands that URI to the activity's video
 * launcher.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.core.content.FileProvider
import java.io.File

/**
 *  Lambda to launch a temporary video capture URI.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class LaunchTempVideoCapture(private val activity: BotChatActivity) : Function0<Unit> {
    override fun invoke() {
        val tempFile = File.createTempFile(
            "tmp_video_file",
            ".mp4",
            activity.cacheDir,
        ).apply {
            // createTempFile has already created the file, so this call finds it present.
            createNewFile()
            // The file is removed only when the JVM exits.
            deleteOnExit()
        }
        val tempUri = FileProvider.getUriForFile(
            activity,
            "ai.lanromex.openbot.provider",
            tempFile,
        )
        activity.tempVideoLauncher.launch(tempUri)
    }
}

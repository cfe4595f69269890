/*
 * Creates a uniquely named empty .png in the activity's cache directory, turns it into a content
 * URI through FileProvider with a fixed authority, and hands that URI to the activity's image
 * launcher.
 */
package app.chat.callbacks

import ai.lanromex.openbot.view.activities.BotChatActivity
import androidx.core.content.FileProvider
import java.io.File

/**
 *  Lambda to launch a temporary image capture URI.
 *
 *  @property activity The [BotChatActivity] instance.
 */
class LaunchTempImageCapture(private val activity: BotChatActivity) : Function0<Unit> {
    override fun invoke() {
        val tempFile = File.createTempFile(
            "tmp_image_file",
            ".png",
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
        activity.tempImageLauncher.launch(tempUri)
    }
}

/*
 * Opens the system video capture screen, which writes to a Uri chosen by the caller, and then
 * returns whether the result code was RESULT_OK together with that Uri.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract

class CaptureVideoContract : ActivityResultContract<Uri, Pair<Boolean, Uri?>>() {

    /**
     * createIntent stores the Uri so that parseResult can return it without reading the result
     * Intent; a second launch overwrites it.
     */
    private var videoUri: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        videoUri = input
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri?> {
        val success = resultCode == ComponentActivity.RESULT_OK
        return success to videoUri
    }

    override fun getSynchronousResult(
        context: Context,
        input: Uri
    ): SynchronousResult<Pair<Boolean, Uri?>>? = null
}

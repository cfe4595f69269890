/*
 * Returns the activity-scoped VideoPlayerViewModel, so each call with the same activity yields the
 * same stored instance.
 */
package app.util2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.VideoPlayerViewModel

class PlayerViewModelProvider(private val activity: FragmentActivity) :
    Function0<VideoPlayerViewModel> {
    override fun invoke(): VideoPlayerViewModel {
        return ViewModelProvider(activity).get(VideoPlayerViewModel::class.java)
    }
}

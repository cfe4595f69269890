package app.chat

import android.database.ContentObserver
import android.os.Handler

// Refreshes the player's mute state when the system settings (the music volume) change
class VolumeObserver(private val viewModel: VideoPlayerViewModel, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        viewModel.refreshVolume()
    }
}

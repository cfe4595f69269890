package app.chat.form;

import app.util2.FullScreenAction;

import androidx.annotation.NonNull;

/**
 * Passes playback speed changes to the host's player view model
 */
public final class PlaybackSpeedChangeListener implements PlaybackSpeedListener {

    public final WelcomeVideoView host;

    public PlaybackSpeedChangeListener(@NonNull WelcomeVideoView host) {
        this.host = host;
    }

    /**
     * Passes the speed to the player view model's playback speed.
     * <b>param:</b> {@code speed} refers to the speed to set
     */
    @Override
    public void onPlaybackSpeedChanged(float speed) {
        // Speed changes before host data is set are ignored; the data must be a FullScreenAction
        // or the cast throws.
        if (host.data != null) {
            ((FullScreenAction) host.data).helper.getPlayerViewModel().setPlaybackSpeed(speed);
        }
    }
}

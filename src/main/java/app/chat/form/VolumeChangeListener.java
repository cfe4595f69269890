package app.chat.form;

import app.util2.FullScreenAction;

import androidx.annotation.NonNull;

/**
 * Passes volume changes to the host's player view model
 */
public final class VolumeChangeListener implements VolumeListener {

    public final WelcomeVideoView host;

    public VolumeChangeListener(@NonNull WelcomeVideoView host) {
        this.host = host;
    }

    /**
     * Passes the level to the player view model's playback speed.
     * <b>param:</b> {@code level} refers to the level to set
     */
    @Override
    public void onVolumeChanged(float level) {
        if (host.data != null) {
            ((FullScreenAction) host.data).helper.getPlayerViewModel().setPlaybackSpeed(level);
        }
    }
}

package app.chat.callbacks;

import ai.lanromex.openbot.view.activities.ExoPlayerActivity;

import app.chat.VideoPlayerViewModel;
import app.chat.form.VolumeListener;

/**
 * Callback that passes volume changes to the activity's player view model
 */
public final class PlayerVolumeCallback implements VolumeListener {

    public final ExoPlayerActivity activity;

    public PlayerVolumeCallback(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the value to the player view model's playback speed
     */
    @Override
    public void onVolumeChanged(float volume) {
        VideoPlayerViewModel model = (VideoPlayerViewModel) activity.playerViewModelLazy.getValue();
        model.setPlaybackSpeed(volume);
    }
}

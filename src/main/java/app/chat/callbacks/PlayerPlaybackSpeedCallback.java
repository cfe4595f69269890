package app.chat.callbacks;

import ai.lanromex.openbot.view.activities.ExoPlayerActivity;

import app.chat.VideoPlayerViewModel;
import app.chat.form.PlaybackSpeedListener;

/**
 * Callback that passes playback speed changes to the activity's player view model
 */
public final class PlayerPlaybackSpeedCallback implements PlaybackSpeedListener {

    public final ExoPlayerActivity activity;

    public PlayerPlaybackSpeedCallback(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the value to the player view model's playback speed
     */
    @Override
    public void onPlaybackSpeedChanged(float speed) {
        // The lazy is read on each change, so the view model is created on first use and need not
        // exist before the speed changes.
        VideoPlayerViewModel model = activity.playerViewModelLazy.getValue();
        model.setPlaybackSpeed(speed);
    }
}

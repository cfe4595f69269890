package app.chat.callbacks;

import ai.lanromex.openbot.view.activities.ExoPlayerActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * Receiver that pauses video playback
 */
public final class PausePlaybackReceiver extends BroadcastReceiver {

    /**
     * The activity is held for the receiver's lifetime and read on every broadcast.
     */
    public final ExoPlayerActivity activity;

    public PausePlaybackReceiver(@NonNull ExoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Pauses playback on the current {@link ExoPlayer}, if any,
     * and then calls the activity's picture in picture handler
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        ExoPlayer player = activity.playerViewModelLazy.getValue().player;
        // With no player the pause is skipped, but the picture in picture handler below still
        // runs.
        if (player != null) {
            player.pause();
        }
        ExoPlayerActivity.enterPictureInPictureIfSupported(activity);
    }
}

package app.chat.callbacks;

import ai.lanromex.openbot.view.activities.ExoPlayerActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;

import app.chat.VideoPlayerViewModel;

/**
 * Receiver that resumes video playback
 */
public final class ResumePlaybackReceiver extends BroadcastReceiver {

    public final ExoPlayerActivity activity;

    public ResumePlaybackReceiver(@NonNull ExoPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Resumes playback on the current {@link ExoPlayer}, if any,
     * and then calls the activity's picture in picture handler
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        VideoPlayerViewModel model = activity.playerViewModelLazy.getValue();
        ExoPlayer player = model.player;
        if (player != null) {
            // Calling play() alone on an ended player does not restart it, so playback is rewound
            // first.
            if (model.isAtEnd()) {
                //Playback has reached the end, so restart from the beginning
                player.seekTo(0L);
                // The view model's saved position and playWhenReady are reset so they agree with
                // the rewound player.
                model.position = 0L;
                model.playWhenReady = false;
            }
            player.play();
        }
        // Runs even when there is no player.
        ExoPlayerActivity.enterPictureInPictureIfSupported(activity);
    }
}

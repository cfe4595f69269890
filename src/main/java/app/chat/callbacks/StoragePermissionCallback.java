package app.chat.callbacks;

import ai.lanromex.openbot.view.activities.ExoPlayerActivity;

import app.chat.form.StoragePermissionListener;

/**
 * Callback responsible to control storage permission from activity
 */
public final class StoragePermissionCallback implements StoragePermissionListener {

    public final ExoPlayerActivity activity;

    public StoragePermissionCallback(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    //Above API level 28 download the video directly
    //Otherwise check for the read external storage permission first
    @Override
    public void requestStoragePermission() {
        // SDK_INT above P means API 29 or newer, where the download starts with no permission
        // check.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
            activity.playerViewModelLazy.getValue().downloadVideo();
        } else {
            // 5 is the request code handed to the activity's permission check.
            activity.checkForReadExternalStoragePermission(5);
        }
    }

    @Override
    public void dismissStoragePermissionPrompt() {
        activity.enterPictureInPicture(null);
    }
}

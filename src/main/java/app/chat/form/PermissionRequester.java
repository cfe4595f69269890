package app.chat.form;

import app.chat.callbacks.LocationPermissionActivity;
import app.util2.FullScreenAction;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Handles storage permission related actions.
 *
 * <p>Usage:
 * <ul>
 *     <li>Requesting the storage permission through the host's activity</li>
 *     <li>Opening the player when the prompt is dismissed</li>
 * </ul>
 *
 * Delegates to the associated {@link ViewAttachable} host.
 */
public final class PermissionRequester implements StoragePermissionListener {

    /**
     * Request code for the storage permission.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1001;

    public final ViewAttachable host;

    /**
     * host may be null, and both methods then do nothing.
     */
    public PermissionRequester(@Nullable ViewAttachable host) {
        this.host = host;
    }

    /**
     * Treats the {@link ViewAttachable} host as a {@link FullScreenAction}. If its activity
     * is a {@link LocationPermissionActivity}, the permission is requested via
     * {@link LocationPermissionActivity#requestReadExternalStoragePermission}.
     */
    @Override
    public void requestStoragePermission() {
        if (host != null) {
            // Throws ClassCastException if the host is not a FullScreenAction.
            FullScreenAction view = (FullScreenAction) host;
            FragmentActivity activity = view.activity;
            // With any other activity type no permission request is made.
            if (activity instanceof LocationPermissionActivity) {
                ((LocationPermissionActivity) activity).requestReadExternalStoragePermission(
                        REQUEST_CODE_STORAGE_PERMISSION,
                        view.helper
                );
            }
        }
    }

    /**
     * Opens the player through the host.
     */
    @Override
    public void dismissStoragePermissionPrompt() {
        // Also casts the host to FullScreenAction, with the same ClassCastException if it is not
        // one.
        if (host != null) {
            ((FullScreenAction) host).openPlayer();
        }
    }
}

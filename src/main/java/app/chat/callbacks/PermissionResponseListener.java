package app.chat.callbacks;

import androidx.annotation.NonNull;

/**
 * Callback interface that notifies when a permission request is completed.
 */
public interface PermissionResponseListener {
    /**
     * result is annotated non-null. requestCode tells one request apart from another.
     */
    void onPermissionResponse(int requestCode, @NonNull PermissionResult result);
}

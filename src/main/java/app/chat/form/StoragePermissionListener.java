package app.chat.form;

/**
 * Interface responsible to handle storage permission response
 */
public interface StoragePermissionListener {

    /**
     * Requests the storage permission
     */
    void requestStoragePermission();

    /**
     * Called when the permission prompt is dismissed
     */
    void dismissStoragePermissionPrompt();
}

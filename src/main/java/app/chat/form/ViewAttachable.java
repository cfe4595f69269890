package app.chat.form;

/**
 * Host of the welcome video's player actions.
 */
public interface ViewAttachable {
    /**
     * PermissionRequester casts implementations to FullScreenAction.
     */
    void openPlayer();
}

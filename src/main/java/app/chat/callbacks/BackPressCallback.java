package app.chat.callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

/**
 * Forwards back presses to the chat activity.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final BaseChatActivity navigationHandler;

    /**
     * Creates an enabled callback.
     *
     * @param navigationHandler the activity notified on back press
     */
    public BackPressCallback(@NonNull final BaseChatActivity navigationHandler) {
        // Passing true registers the callback enabled, so it intercepts back presses as soon as it
        // is added to a dispatcher.
        super(true);
        this.navigationHandler = navigationHandler;
    }

    /**
     * Called when the system detects a back press.
     * Delegates navigation logic to the hosting activity.
     */
    @Override
    public void handleOnBackPressed() {
        navigationHandler.onNavigateBack();
    }
}

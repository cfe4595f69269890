package app.chat.callbacks;

/**
 * Represent the permission status
 */
public enum PermissionOutcome {
    /**
     * Only two states, with no value for a pending or cancelled request.
     */
    GRANTED, DENIED
}

package app.chat.callbacks;

/**
 * Represents the outcome status after a runtime permission request.
 */
public enum PermissionResult {
    /**
     * Same two constants as PermissionOutcome, but a separate, unrelated type.
     */
    GRANTED, DENIED
}

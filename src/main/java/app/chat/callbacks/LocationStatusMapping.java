/*
 * Builds a static table, indexed by location fetch status ordinal, that holds a case number:
 * granted 1, denied 2, service not enabled 3, fetching failed 4, and 0 for any constant not
 * listed.
 */
package app.chat.callbacks;

import ai.lanromex.openbot.model.pojos.internal.location.ILocationFetchStatus;

/**
 * Maps {@link ILocationFetchStatus} constants to switch case indexes.
 */
public abstract class LocationStatusMapping {

    public static final int[] $SwitchMap$ai$lanromex$openbot$model$pojos$internal$location$ILocationFetchStatus;

    static {
        // Sized by values() so every ordinal is a valid index.
        int[] map = new int[ILocationFetchStatus.values().length];
        // Each entry has its own try, so a constant missing at runtime leaves only its slot 0.
        try {
            map[ILocationFetchStatus.PERMISSION_GRANTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ILocationFetchStatus.PERMISSION_DENIED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ILocationFetchStatus.SERVICE_NOT_ENABLED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ILocationFetchStatus.FETCHING_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$lanromex$openbot$model$pojos$internal$location$ILocationFetchStatus = map;
    }
}

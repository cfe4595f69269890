/*
 * Builds a table from each live chat upload failure's ordinal to a case number: NETWORK_FAILURE
 * gives 1, SERVER_FAILURE 2, and any other constant 0.
 */
package app.chat.form;

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaUploadFailure;

/**
 * Maps {@link ILiveChatMediaUploadFailure} constants to switch case indexes.
 */
public abstract class LiveChatUploadFailureMapping {

    public static final int[] $SwitchMap$ai$lanromex$openbot$model$pojos$internal$livechat$ILiveChatMediaUploadFailure;

    static {
        int[] map = new int[ILiveChatMediaUploadFailure.values().length];
        // A NoSuchFieldError, raised when a listed constant is missing at runtime, is swallowed so
        // that slot stays 0.
        try {
            map[ILiveChatMediaUploadFailure.NETWORK_FAILURE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[ILiveChatMediaUploadFailure.SERVER_FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$lanromex$openbot$model$pojos$internal$livechat$ILiveChatMediaUploadFailure = map;
    }

}

/*
 * Builds a static table from feedback submit status ordinals to case numbers, filled once when the
 * class loads: NOT_SUBMITTED 1, SUBMITTED_POSITIVE 2, SUBMITTED_NEGATIVE 3, and 0 for any constant
 * not listed.
 */
package app.chat.form;

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotFeedbackRequest;

/**
 * Maps {@link IBotFeedbackRequest.IBotFeedbackSubmitStatus} constants to switch case indexes.
 */
public abstract class FeedbackStatusMapping {

    public static final int[] $SwitchMap$ai$lanromex$openbot$model$pojos$internal$botsettings$IBotFeedbackRequest$IBotFeedbackSubmitStatus;

    static {
        int[] map = new int[IBotFeedbackRequest.IBotFeedbackSubmitStatus.values().length];
        // A NoSuchFieldError for one constant is ignored, so the other entries still fill and the
        // class still loads.
        try {
            map[IBotFeedbackRequest.IBotFeedbackSubmitStatus.NOT_SUBMITTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_POSITIVE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[IBotFeedbackRequest.IBotFeedbackSubmitStatus.SUBMITTED_NEGATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$lanromex$openbot$model$pojos$internal$botsettings$IBotFeedbackRequest$IBotFeedbackSubmitStatus = map;
    }
}

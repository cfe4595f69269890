/*
 * Fills a table by ToggleState ordinal with case numbers: ordinal 0 maps to 1, ordinal 1 to 2, and
 * other ordinals read 0.
 */
package app.chat.form;

import app.chat.ToggleState;

/**
 * Maps {@link ToggleState} ordinals to switch case indexes.
 */
public abstract class ToggleStateMapping {

    public static final int[] $SwitchMap$app$chat$ToggleState;

    static {
        int[] map = new int[ToggleState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$chat$ToggleState = map;
    }
}

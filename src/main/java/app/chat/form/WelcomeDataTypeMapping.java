/*
 * Builds a static table from welcome data type ordinals to case numbers: IMAGE 1, TEXT 2, VIDEO 3,
 * and any other type reads 0.
 */
package app.chat.form;

import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem;

/**
 * Maps {@link IWelcomeDataItem.IWelcomeDataType} constants to switch case indexes.
 */
public abstract class WelcomeDataTypeMapping {

    public static final int[] $SwitchMap$ai$lanromex$openbot$model$pojos$internal$engagement$IWelcomeDataItem$IWelcomeDataType;

    static {
        int[] map = new int[IWelcomeDataItem.IWelcomeDataType.values().length];
        // Each assignment has its own try, so a type missing at runtime skips just its entry and
        // leaves that slot 0.
        try {
            map[IWelcomeDataItem.IWelcomeDataType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[IWelcomeDataItem.IWelcomeDataType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[IWelcomeDataItem.IWelcomeDataType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ai$lanromex$openbot$model$pojos$internal$engagement$IWelcomeDataItem$IWelcomeDataType = map;
    }
}

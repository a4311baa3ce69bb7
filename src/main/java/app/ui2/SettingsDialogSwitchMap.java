/*
 * Static table mapping SettingsDialogType ordinals to case numbers, PASSWORD_UNLOCK to 1 and
 * PASSWORD_STORE_MODE to 2. The other three constants, and any missing at runtime, keep 0.
 */
package app.ui2;

public abstract class SettingsDialogSwitchMap {
    public static final int[] $SwitchMap$app$ui2$SettingsDialogType;

    static {
        int[] is = new int[SettingsDialogType.values().length];
        try {
            is[SettingsDialogType.PASSWORD_UNLOCK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SettingsDialogType.PASSWORD_STORE_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$SettingsDialogType = is;
    }
}

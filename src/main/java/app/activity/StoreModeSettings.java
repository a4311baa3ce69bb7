package app.activity;

import android.content.Context;

import com.talrerel.osmose.android.monsieurmeuble.R;

import app.core.AppComponents;
import app.core.ConfigFlag;

/**
 * Store mode settings read from the resources: the side exit button, what inactivity does and
 * after how long.
 */
public final class StoreModeSettings {
    public final boolean sideExitButton;
    public final boolean killOnInactivity;
    public final long inactivityDelay;

    public StoreModeSettings(Context context) {
        this.sideExitButton = context.getResources().getBoolean(R.bool.store_mode_side_exit_button);
        this.killOnInactivity = context.getResources().getBoolean(R.bool.store_mode_kill_on_inactivity);
        this.inactivityDelay = context.getResources().getInteger(R.integer.store_mode_inactivity_delay_seconds) * 1000L;
    }

    public boolean getSideExitButton() {
        return sideExitButton;
    }

    /** Whether the app offers store mode at all. */
    public boolean isAvailable() {
        return AppComponents.isEnabled(AppComponents.getInstance(), ConfigFlag.ENABLE_STORE_MODE);
    }

    public boolean getKillOnInactivity() {
        return killOnInactivity;
    }
}

package app.settings;

import android.widget.CompoundButton;


/**
 * The app's switch listeners merged into one class, chosen by kind (its second argument): each
 * stores the switch's state in its preference. Kind 1: detailed script reports (screenshot
 * tool); kind 2: closing the big loading view; kind 3: downloading everything (splash screen).
 */
public final class PreferenceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public PreferenceSwitchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        String key;
        switch (kind) {
            case 1:
                key = "CONFIGURATOR_SCRIPTS_DETAILED_REPORTS";
                break;
            case 2:
                key = "CLOSE_BIG_LOADING";
                break;
            case 3:
                key = "DOWNLOAD_ALL_SWITCH";
                break;
            default:
                throw new IllegalArgumentException("No switch listener of kind " + kind);
        }
        AppPreferences.setBoolean(button.getContext(), key, checked);
    }
}

package app.configurator;

import app.ui.settings.SettingItem;

/**
 * The screen that shows the settings list for its controller; it redraws one row on request.
 */
public interface Fragment2 {
    void refreshItem(SettingItem item);
}

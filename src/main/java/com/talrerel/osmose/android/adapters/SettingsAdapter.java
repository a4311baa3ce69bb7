/*
 * List adapter for setting rows. Long-pressing an OTHER row hands its setting to the settings
 * screen, which runs a SettingsStateHandler through runWhenReady.
 */
package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import adapter.ItemType;
import adapter.SectionableItem;
import app.adapter.BaseItemAdapter;
import app.listeners.SettingsCallback;
import app.screen.SettingsStateHandler;
import app.ui.settings.SettingItem;
import com.talrerel.osmose.android.activities.fragments.SettingsFragment;

public final class SettingsAdapter extends BaseItemAdapter {

  public final SettingsCallback listener;

  @Override
  public boolean onItemLongClick(SectionableItem item, int position) {
    SettingsItemDelegate settingsItem = (SettingsItemDelegate) item;
    if (settingsItem.type() == ItemType.OTHER) {
      SettingItem settingItem = (SettingItem) settingsItem.content;
      // The cast means the listener must be a SettingsFragment; any other SettingsCallback throws
      // ClassCastException on a long-press of an OTHER row.
      SettingsFragment fragment = (SettingsFragment) this.listener;
      fragment.runWhenReady(new SettingsStateHandler(settingItem, fragment));
    }

    // Returns false for every item, including the ones it handled.
    return false;
  }

  public SettingsAdapter(Fragment context, SettingsCallback listener) {
    super(context);
    this.listener = listener;
  }
}

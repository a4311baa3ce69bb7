/*
 * Settings row with only a caller-chosen type and position, and no extra data.
 */
package app.ui.settings;

public final class TypedItem extends SettingItem {
    public TypedItem(ItemType itemType, int i) {
        super(itemType, i);
    }
}

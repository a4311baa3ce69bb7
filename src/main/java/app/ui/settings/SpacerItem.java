/*
 * Blank settings row at position i: SEPARATOR when i2 is 1, otherwise EMPTY.
 */
package app.ui.settings;

public final class SpacerItem extends SettingItem {
    public SpacerItem(int i, int i2) {
        super(i2 != 1 ? ItemType.EMPTY : ItemType.SEPARATOR, i);
    }
}

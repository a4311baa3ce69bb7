/*
 * Settings row of type LICENSE that holds a text and an integer code. Equality requires the base
 * type and position to match, along with the text and the code. The hash folds both into the base
 * hash.
 */
package app.ui.settings;

import app.util2.CommonUtils;

public final class LicenseItem extends SettingItem {
    public final int code;
    public final String text;

    /**
     * i is the row position passed to SettingItem, and i2 is stored as the code.
     */
    public LicenseItem(int i, int i2, String str) {
        super(ItemType.LICENSE, i);
        this.text = str;
        this.code = i2;
    }

    @Override // app.ui.settings.SettingItem
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof LicenseItem)) {
            return false;
        }
        LicenseItem licenseItem = (LicenseItem) obj;
        if (!CommonUtils.equalsNullable(this.text, licenseItem.text)) {
            return false;
        }
        return CommonUtils.equalsNullable(Integer.valueOf(this.code), Integer.valueOf(licenseItem.code));
    }

    @Override // app.ui.settings.SettingItem
    public final int hashCode() {
        return CommonUtils.combineHash(CommonUtils.combineHash(super.hashCode(), this.text), this.code);
    }
}

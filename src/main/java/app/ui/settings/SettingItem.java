/*
 * Base for every settings row: a type and a position. Position sets sort order through compareTo
 * and, together with the type, defines equality and the hash. Subclasses extend equals and
 * hashCode with their own fields and override refresh to reload values from an activity.
 */
package app.ui.settings;

import com.talrerel.osmose.android.activities.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import app.util2.CommonUtils;

public abstract class SettingItem implements Serializable, Comparable<SettingItem> {
    public final int position;
    public final ItemType type;

    public SettingItem(ItemType itemType, int i) {
        Intrinsics.checkNotNullParameter(itemType, "type");
        this.type = itemType;
        this.position = i;
    }

    /**
     * Does nothing by default, for rows with no stored value to reload.
     */
    public void refresh(BaseActivity baseActivity) {
    }

    @Override // java.lang.Comparable
    public int compareTo(SettingItem settingItem) {
        SettingItem settingItem2 = settingItem;
        Intrinsics.checkNotNullParameter(settingItem2, "other");
        // Sorts ascending by position. Two rows at the same position compare as 0 even when their
        // types differ and equals returns false.
        return Intrinsics.compare(this.position, settingItem2.position);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof SettingItem)) {
            return false;
        }
        SettingItem settingItem = (SettingItem) obj;
        if (this.type != settingItem.type) {
            return false;
        }
        return this.position == settingItem.position;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return CommonUtils.combineHash(CommonUtils.combineHash(0, this.type), this.position);
    }
}

/*
 * Settings row of type DECIMAL that shows a BigDecimal value bounded by a NumericRange. The value
 * is read through valueProvider from an activity at construction and again on each refresh,
 * passing through a double. watcher wraps the update action together with this item. Equality adds
 * the title, range, watcher and the provider's identity to the base check.
 */
package app.ui.settings;

import android.content.Context;

import com.talrerel.osmose.android.activities.BaseActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

import app.util2.CommonUtils;

public final class DecimalItem extends SettingItem {
    public final NumericRange range;
    public final String title;
    public final Function1 valueProvider;
    /**
     * Mutable. It is replaced on refresh and through setValue, and it is not part of equals or
     * hashCode.
     */
    public BigDecimal value;
    public final ValueUpdateLambda watcher;

    /**
     * function1 must return a Number for the given activity. Its double value seeds value.
     */
    public DecimalItem(BaseActivity baseActivity, int i, String str, Function1<? super Context, ?> function1, Function2<?, ?, ?> binaryAction, NumericRange numericRange) {
        super(ItemType.DECIMAL, i);
        this.title = str;
        this.valueProvider = function1;
        this.range = numericRange;
        // new BigDecimal(double) keeps the exact binary value of the double. For example, 0.1
        // becomes 0.1000000000000000055511151231257827..., not 0.1.
        this.value = new BigDecimal(((Number) function1.invoke(baseActivity)).doubleValue());
        this.watcher = new ValueUpdateLambda(binaryAction, this);
    }

    /**
     * Static accessors let code outside the class read the provider and replace the value.
     */
    public static final Function1 getValueProvider(DecimalItem decimalItem) {
        return decimalItem.valueProvider;
    }

    public static final void setValue(DecimalItem decimalItem, BigDecimal value) {
        decimalItem.value = value;
    }

    @Override // app.ui.settings.SettingItem
    public final void refresh(BaseActivity baseActivity) {
        this.value = new BigDecimal(((Number) this.valueProvider.invoke(baseActivity)).doubleValue());
    }

    @Override // app.ui.settings.SettingItem
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof DecimalItem)) {
            return false;
        }
        DecimalItem decimalItem = (DecimalItem) obj;
        if (!Intrinsics.areEqual(this.title, decimalItem.title)) {
            return false;
        }
        // The provider and the range are compared by reference, so two items with distinct range
        // instances never match.
        if (this.valueProvider != decimalItem.valueProvider) {
            return false;
        }
        if (this.range != decimalItem.range) {
            return false;
        }
        return Intrinsics.areEqual(this.watcher, decimalItem.watcher);
    }

    @Override // app.ui.settings.SettingItem
    public final int hashCode() {
        return CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(CommonUtils.combineHash(super.hashCode(), this.title), this.valueProvider), this.range), this.watcher);
    }
}

/*
 * Settings row of type SLIDER for a double between minValue and maxValue, moved in steps of 0.01
 * and rounded to 2 decimals. It reads its current value through valueProvider and writes through
 * valueSetter. Its own type-0 SeekBarChangeListener calls the setter on each progress change and
 * then re-reads currentValue. Equality adds the label, the provider's identity and the listener to
 * the base check.
 */
package app.ui.settings;

import android.content.Context;

import com.talrerel.osmose.android.activities.BaseActivity;

import app.util.ArithmeticHelpers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SliderItem extends SettingItem {
    /**
     * Loaded from the provider at construction, on refresh, and after each seek bar change.
     */
    public double currentValue;
    public final String label;
    /**
     * The bounds are not part of equals or hashCode.
     */
    public final double maxValue;
    public final double minValue;
    public final int scale;
    public final SeekBarChangeListener seekListener;
    public final double step;
    public final Function1 valueProvider;
    public final Function2 valueSetter;

    public SliderItem(BaseActivity baseActivity, int i, String str, double d2, double d3, Function1<? super Context, ?> function1, Function2<?, ?, ?> binaryAction) {
        super(ItemType.SLIDER, i);
        // Fixed step and scale used by SeekBarChangeListener when mapping progress: value =
        // progress * 0.01 + minValue, rounded to 2 decimals.
        this.step = 0.01d;
        this.scale = 2;
        Intrinsics.checkNotNullParameter(str, "label");
        this.label = str;
        this.minValue = d2;
        this.maxValue = d3;
        this.valueProvider = function1;
        this.valueSetter = binaryAction;
        // function1 must return a Number for the activity. It is called once here, before the
        // listener is created.
        this.currentValue = ((Number) function1.invoke(baseActivity)).doubleValue();
        // The listener holds a reference to this item, so each item gets its own listener.
        this.seekListener = new SeekBarChangeListener(this, 0);
    }

    /**
     * Static accessors that SeekBarChangeListener uses to reach the setter, the provider and the
     * current value.
     */
    public static final Function2 getValueSetter(SliderItem sliderItem) {
        return sliderItem.valueSetter;
    }

    public static final Function1 getValueProvider(SliderItem sliderItem) {
        return sliderItem.valueProvider;
    }

    public static final void setCurrentValue(SliderItem sliderItem, double value) {
        sliderItem.currentValue = value;
    }

    @Override // app.ui.settings.SettingItem
    public final void refresh(BaseActivity baseActivity) {
        this.currentValue = ((Number) this.valueProvider.invoke(baseActivity)).doubleValue();
    }

    @Override // app.ui.settings.SettingItem
    public final boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof SliderItem)) {
            return false;
        }
        SliderItem sliderItem = (SliderItem) obj;
        if (!Intrinsics.areEqual(this.label, sliderItem.label)) {
            return false;
        }
        // The provider is compared by reference.
        if (this.valueProvider != sliderItem.valueProvider) {
            return false;
        }
        // Two null listeners match. Otherwise the listeners are compared with areEqual.
        SeekBarChangeListener otherListener = sliderItem.seekListener;
        SeekBarChangeListener ownListener = this.seekListener;
        if (ownListener == null) {
            if (otherListener != null) {
                return false;
            }
        } else if (!Intrinsics.areEqual(ownListener, otherListener)) {
            return false;
        }
        return true;
    }

    @Override // app.ui.settings.SettingItem
    public final int hashCode() {
        // Folds the label, the provider and the listener onto the base hash. A null listener
        // contributes 0.
        int hashCode = (this.valueProvider.hashCode() + ArithmeticHelpers.hashStep(this.label, super.hashCode() * 31, 31)) * 31;
        SeekBarChangeListener seekBarChangeListener = this.seekListener;
        return hashCode + (seekBarChangeListener != null ? seekBarChangeListener.hashCode() : 0);
    }
}

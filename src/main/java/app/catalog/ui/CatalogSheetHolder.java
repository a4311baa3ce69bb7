/*
 * Holds a catalog sheet: on top of the inherited text view and button, it lazily resolves a
 * RadioGroup and two AppCompatRadioButtons. Each lookup receives this holder and runs only when
 * its view is first accessed. The sheet saves no state, so restoring does nothing.
 */
package app.catalog.ui;

import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import android.os.Bundle;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogSheetHolder extends CatalogBaseHolder {
    public final Lazy<AppCompatRadioButton> contentView;
    public final Lazy<AppCompatRadioButton> footerView;
    public final Lazy<RadioGroup> headerView;

    public CatalogSheetHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        this.headerView = LazyKt.lazy(new RadioGroupLookup(this));
        this.contentView = LazyKt.lazy(new MinRadioButtonGetter(this));
        this.footerView = LazyKt.lazy(new MaxRadioButtonLookup(this));
    }

    /**
     * The bundle is ignored because the holder keeps no state of its own.
     */
    @Override // app.ui3.ConfiguratorMenu
    public final void restoreState(Bundle bundle) {
    }
}

/*
 * Minimal list presenter whose only change to ConfigurableFragment is that saveState writes
 * nothing until ready is set.
 */
package app.ui2;

import android.os.Bundle;

import app.configurator.CatalogViewMode;
import app.configurator.ListPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultNavigation extends ConfigurableFragment implements ListPresenter {
    public DefaultNavigation(CatalogViewMode catalogViewMode) {
        super(catalogViewMode);
    }

    @Override
    public final void saveState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        if (ready) {
            super.saveState(bundle);
        }
    }
}

/*
 * Holds a catalog panel: besides the inherited title view and button, it lazily resolves a
 * GridLayout and keeps a cache of buttons keyed by integer. Disposing the holder only empties that
 * cache, and restoring state does nothing.
 */
package app.catalog.ui;

import android.widget.Button;

import androidx.gridlayout.widget.GridLayout;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogPanelHolder extends CatalogBaseHolder {
    public final Lazy<GridLayout> panel;
    /**
     * Nothing in this class fills the map, and dispose clears it so that no buttons stay
     * referenced after teardown.
     */
    public final HashMap<Integer, Button> cache = new HashMap<>();

    public CatalogPanelHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        this.panel = LazyKt.lazy(new GridLayoutLookup(this));
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void dispose() {
        this.cache.clear();
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void restoreState(Bundle bundle) {
    }
}

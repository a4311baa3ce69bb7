/*
 * Adapter for a fragment's description rows that keeps the AdapterMarker given at construction.
 * Items reach that marker through the static getProvider.
 */
package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionAdapter
    extends BaseItemAdapter {
    public final AdapterMarker provider;

    public DescriptionAdapter(
        Fragment fragment,
        AdapterMarker marker
    ) {
        super(fragment);
        Intrinsics.checkNotNullParameter((Object) fragment, (String) "context");
        Intrinsics.checkNotNullParameter(
            (Object) marker,
            (String) "provider"
        );
        this.provider = marker;
    }

    /**
     * DescriptionTabItem calls this when binding to reach the provider that performs the actual
     * view filling.
     */
    public static final AdapterMarker getProvider(DescriptionAdapter adapter) {
        return adapter.provider;
    }
}

package com.talrerel.osmose.android.adapters;

import androidx.fragment.app.Fragment;

import app.adapter.BaseItemAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for description tabs; it holds the provider that DescriptionTabItem casts to
 * DatasheetFragment at bind time.
 */
public final class DescriptionAdapter
    extends BaseItemAdapter {
    public final AnimationFactory provider;

    public DescriptionAdapter(
        Fragment fragment,
        AnimationFactory animationFactory
    ) {
        super(fragment);
        Intrinsics.checkNotNullParameter((Object) fragment, (String) "context");
        Intrinsics.checkNotNullParameter(
            (Object) animationFactory,
            (String) "provider"
        );
        this.provider = animationFactory;
    }

    /**
     * Static accessor so items can reach the provider through an adapter instance.
     */
    public static final AnimationFactory getProvider(DescriptionAdapter adapter) {
        return adapter.provider;
    }
}

package com.talrerel.osmose.android.activities.fragments;

import com.talrerel.osmose.android.activities.fragments.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's posted actions merged into one runnable, chosen by kind (its first argument).
 * Kind 7: a fragment's action posted while its view was attached; it runs if the view is still
 * attached when the message comes, else the fallback (if any) runs.
 */
public final class FragmentPostedAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FragmentPostedAction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7: {
                BaseFragment<?> fragment = (BaseFragment<?>) first;
                Function0<Unit> action = (Function0<Unit>) second;
                Function0<Unit> fallback = (Function0<Unit>) third;
                fragment.callOrDefault(() -> {
                    if (fallback != null) {
                        fallback.invoke();
                    }
                    return Unit.INSTANCE;
                }, (content, defaultValue) -> action.invoke());
                return;
            }
            default:
                throw new IllegalArgumentException("No posted action of kind " + kind);
        }
    }
}

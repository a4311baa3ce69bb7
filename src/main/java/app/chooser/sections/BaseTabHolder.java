package app.chooser.sections;

import android.view.View;

import app.viewholders.a_2;
import ed.n_2;
import xe.Intrinsics;

/**
 * Base holder for chooser tabs that keeps a direct reference to its root view.
 */
public abstract class BaseTabHolder extends a_2 {
    public final View itemView;

    public BaseTabHolder(View itemView, n_2 adapter) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        super(itemView, adapter);
        this.itemView = itemView;
    }
}

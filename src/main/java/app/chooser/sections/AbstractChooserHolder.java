package app.chooser.sections;

import android.view.View;

import app.viewholders.a_2;
import ed.n_2;
import xe.Intrinsics;

/**
 * Base holder for chooser items that keeps a direct reference to its root view.
 */
public abstract class AbstractChooserHolder extends a_2 {
    public final View itemView;

    public AbstractChooserHolder(View itemView, n_2 adapter) {
        // The third argument passes false to the parent holder.
        super(itemView, adapter, false);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.itemView = itemView;
    }
}

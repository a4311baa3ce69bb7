/*
 * Base view holder for part-chooser rows; checks that the view and adapter are non-null and keeps
 * the view in a public final field.
 */
package app.chooser.sections;

import android.view.View;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
public abstract class AbstractChooserHolder extends FlexibleViewHolder {
    public final View itemView;

    public AbstractChooserHolder(View itemView, FlexibleAdapter adapter) {
        // Uses the three-argument superclass constructor with false, unlike BaseTabHolder.
        super(itemView, adapter, false);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.itemView = itemView;
    }
}

/*
 * Base view holder for chooser tab rows: uses the two-argument superclass constructor, checks that
 * the view and adapter are non-null and exposes the view as a final field.
 */
package app.chooser.sections;

import android.view.View;

import eu.davidea.viewholders.FlexibleViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import kotlin.jvm.internal.Intrinsics;
public abstract class BaseTabHolder extends FlexibleViewHolder {
    public final View itemView;

    public BaseTabHolder(View itemView, FlexibleAdapter adapter) {
        super(itemView, adapter);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.itemView = itemView;
    }
}

/*
 * Click listener whose behaviour is set by the action code given at construction. Code 0 asks the
 * chooser to refresh its selection. Any other code resets the chooser's shade search: it clears
 * every search item in the adapter, redraws all rows, clears the search's user values, and has the
 * controller observe the search count again.
 */
package app.ui.chooser;

import android.view.View;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.ChooserNavigation_Base;
import com.talrerel.osmose.android.adapters.ShadeSearchAdapter;
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;

import adapter.SectionableItem;

import app.ui2.ChooserController;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class ChooserNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final ChooserNavigation_Base chooser;

    public ChooserNavigationClickListener(ChooserNavigation_Base chooserNavigation_Base, int i) {
        this.action = i;
        this.chooser = chooserNavigation_Base;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChooserNavigation_Base chooserNavigation_Base = this.chooser;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(chooserNavigation_Base, "this$0");
                // Code 0 passes false for both refresh flags.
                chooserNavigation_Base.refreshSelection(false, false);
                return;
            default:
                Intrinsics.checkNotNullParameter(chooserNavigation_Base, "this$0");
                // Without an adapter the click does nothing.
                if (chooserNavigation_Base.getAdapter() != null) {
                    ShadeSearchAdapter adapter = chooserNavigation_Base.getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    // Each item's content must be a SearchItem. All items are reset before any row
                    // is redrawn.
                    for (SectionableItem item : (List<SectionableItem>) adapter.items) {
                        ((SearchItem) item.content()).reset();
                    }
                    // A single range notification from 0 to items.size() rebinds every row with
                    // its reset state.
                    adapter.notifyItemRangeChanged(0, adapter.items.size());
                    ShadeSearch shadeSearch = adapter.shadeSearch;
                    // A missing shade search only skips resetting user values. adapter.listener
                    // must still be a ChooserController, which then re-observes the search count.
                    if (shadeSearch != null) {
                        shadeSearch.resetUserValues();
                    }
                    ((ChooserController) adapter.listener).observeSearchCount();
                    return;
                }
                return;
        }
    }
}

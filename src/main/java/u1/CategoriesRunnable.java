/*
 * Carries one of two updates for a category chooser's items adapter as a Runnable, so it can be
 * run later or on another thread. The int type picks the update: clearing the items or refreshing
 * all of them.
 */
package u1;

import app.chooser.sections.PartChooserAdapter;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.categories.ChooserCategories_Base;

import java.util.Collections;

/** Runs one of the category chooser's adapter updates, chosen by type. */
public final class CategoriesRunnable implements Runnable {

    public final int type;
    public final ChooserCategories_Base enclosing;

    public CategoriesRunnable(ChooserCategories_Base enclosing, int type) {
        this.type = type;
        this.enclosing = enclosing;
    }

    @Override
    public final void run() {
        // Only type 0 clears; any other value, including negative ones, refreshes.
        switch (type) {
            case 0:
                clearItems(enclosing);
                return;
            default:
                refreshItems(enclosing);
                return;
        }
    }

    public void clearItems(
            final ChooserCategories_Base chooserCategories_Base
    ) {
        PartChooserAdapter adapter = chooserCategories_Base.getItemsAdapter();
        // A null adapter turns either update into a no-op.
        if (adapter != null) {
            // An empty list is posted rather than null, so the adapter receives a valid, empty
            // item list.
            adapter.postItems(
                    Collections.emptyList()
            );
        }
    }

    public void refreshItems(final ChooserCategories_Base chooserCategories_Base) {
        PartChooserAdapter adapter = chooserCategories_Base.getItemsAdapter();
        if (adapter != null) {
            adapter.notifyAllChanged();
        }
    }
}

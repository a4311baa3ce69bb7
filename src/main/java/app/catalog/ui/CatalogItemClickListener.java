/*
 * Handles a click on a catalog item and routes it through the fragment's
 * CatalogParametricController. Mode 0 either refreshes the fragments that already show search
 * results or pushes the item onto the current fragment stack as a search-results item. Any other
 * mode opens the item's root, either in a new catalog activity from the home display or on the
 * current stack. Both paths do nothing until the controller is ready and its activity is not busy,
 * so clicks made during loading are dropped rather than queued.
 */
package app.catalog.ui;

import android.view.View;

import app.catalog.CatalogDisplayMode;
import app.catalog.CatalogNavigationListener;
import app.catalog.CatalogSearchView;
import app.catalog.navigation.CatalogListType;
import app.navigation.FragmentStack;
import com.talrerel.osmose.android.activities.CatalogActivity;
import app.ui2.CatalogParametricController;
import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single listener class serves both click behaviours, and the mode field picks one of them at
 * click time.
 */
public final class CatalogItemClickListener implements View.OnClickListener {
    public final int mode;
    public final CatalogFragment fragment;
    public final CatalogItem item;

    /**
     * The mode comes last in the argument list, so a call such as (fragment, item, 0) builds the
     * search-results variant.
     */
    public CatalogItemClickListener(CatalogFragment catalogFragment, CatalogItem catalogItem, int i) {
        this.mode = i;
        this.fragment = catalogFragment;
        this.item = catalogItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // mode 0 shows the item as search results, any other mode opens it from the root
        switch (this.mode) {
            case 0:
                CatalogFragment catalogFragment = this.fragment;
                CatalogItem catalogItem = this.item;
                Intrinsics.checkNotNullParameter(catalogFragment, "this$0");
                Intrinsics.checkNotNullParameter(catalogItem, "$currentItem");
                CatalogSearchView controller = catalogFragment.getCatalogController();
                Intrinsics.checkNotNull(controller);
                // The controller must be a CatalogParametricController, because the readiness
                // flag, activity, listeners and catalog data are only read through that type.
                CatalogParametricController catalogParametricController = (CatalogParametricController) controller;
                // Every failed guard below returns without any effect, so a click made while the
                // controller is not ready or the activity is busy does nothing.
                if (catalogParametricController.ready) {
                    BaseActivity baseActivity = catalogParametricController.activity;
                    Intrinsics.checkNotNull(baseActivity);
                    if (!baseActivity.isBusy()) {
                        CatalogListType listType = CatalogListType.SEARCH_RESULTS;
                        // An item already typed as search results is not pushed again; instead
                        // each registered navigation listener is asked to refresh its content.
                        if (catalogItem.type == listType) {
                            for (CatalogNavigationListener listener : (Set<CatalogNavigationListener>) catalogParametricController.listenerSets.first) {
                                // Each listener in the first set is cast to CatalogFragment, so a
                                // listener of any other type would fail here with a
                                // ClassCastException.
                                CatalogFragment catalogFragment2 = (CatalogFragment) listener;
                                // The refresh is posted through the fragment's view helper rather
                                // than run inline, so it happens after the current click handling.
                                catalogFragment2.viewHelper.post(new ContentRefresh(catalogFragment2));
                            }
                            return;
                        }
                        // With no current fragment stack there is nowhere to push the item, and
                        // the click is ignored.
                        FragmentStack fragmentStack = catalogParametricController.getCatalogData().currentMode;
                        if (fragmentStack != null) {
                            // withListType returns the item retyped as search results. The null
                            // argument with mask 2 lets displayItem use its default value for its
                            // second parameter.
                            FragmentStack.displayItem$default(fragmentStack, catalogItem.withListType(listType), null, 2, null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                CatalogFragment catalogFragment3 = this.fragment;
                CatalogItem catalogItem2 = this.item;
                Intrinsics.checkNotNullParameter(catalogFragment3, "this$0");
                Intrinsics.checkNotNullParameter(catalogItem2, "$currentItem");
                CatalogSearchView controller2 = catalogFragment3.getCatalogController();
                Intrinsics.checkNotNull(controller2);
                CatalogParametricController catalogParametricController2 = (CatalogParametricController) controller2;
                if (catalogParametricController2.ready) {
                    BaseActivity baseActivity2 = catalogParametricController2.activity;
                    Intrinsics.checkNotNull(baseActivity2);
                    if (!baseActivity2.isBusy()) {
                        // The item is converted to its root before the branch, so both the
                        // new-activity path and the stack path open the same root item.
                        CatalogItem rootItem = catalogItem2.toRoot();
                        // From the home display the root opens in a new catalog activity; in any
                        // other display mode it is pushed onto the existing stack.
                        if (catalogParametricController2.getDisplayMode() == CatalogDisplayMode.HOME) {
                            BaseActivity baseActivity3 = catalogParametricController2.activity;
                            Intrinsics.checkNotNull(baseActivity3);
                            CatalogActivity.startCatalog(baseActivity3, rootItem);
                            return;
                        }
                        FragmentStack fragmentStack2 = catalogParametricController2.getCatalogData().currentMode;
                        if (fragmentStack2 != null) {
                            FragmentStack.displayItem$default(fragmentStack2, rootItem, null, 2, null);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

/*
 * Click handler shared by two screens and chosen by mode. Mode 0 sets the item count on the
 * parametric controller's loader, stores it and reports the choice. Any other mode posts a smooth
 * scroll to the given value on a Chooser_Base fragment.
 */
package app.catalog.ui;

import android.view.View;

import app.catalog.ParametricItemParameter;
import app.ui2.CatalogParametricController;
import chooser.lambdas.SmoothScrollAction;
import com.talrerel.osmose.android.activities.fragments.BaseFragment;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricItemCountFragment;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.navigation.content.Chooser_Base;

import kotlin.jvm.internal.Intrinsics;

public final class ItemCountClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseFragment fragment;
    public final int value;

    /**
     * The value is the second argument and the mode the third, so (fragment, 4, 0) selects an item
     * count of 4.
     */
    public ItemCountClickListener(BaseFragment baseFragment, int i10, int i) {
        this.mode = i;
        this.fragment = baseFragment;
        this.value = i10;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        int i10 = this.value;
        BaseFragment baseFragment = this.fragment;
        // 0: choose the item count, otherwise scroll the chooser list to the value
        switch (i) {
            case 0:
                // In mode 0 the fragment must be a CatalogParametricItemCountFragment; a fragment
                // of another type fails with a ClassCastException on click.
                CatalogParametricItemCountFragment catalogParametricItemCountFragment = (CatalogParametricItemCountFragment) baseFragment;
                Intrinsics.checkNotNullParameter(catalogParametricItemCountFragment, "this$0");
                CatalogParametricController controller = catalogParametricItemCountFragment.getParametricController();
                Intrinsics.checkNotNull(controller);
                // The order is fixed: the loader gets the count first, then it is stored, and only
                // then is the fragment told a count was chosen, so the notification sees the
                // updated value.
                controller.parametricState.loader.setItem(ParametricItemParameter.ITEM_COUNT, i10);
                CatalogParametricItemCountFragment.storeItemCount(i10);
                CatalogParametricItemCountFragment.onItemCountChosen(catalogParametricItemCountFragment);
                return;
            default:
                BaseFragment chooserItems = (Chooser_Base) baseFragment;
                Intrinsics.checkNotNullParameter(chooserItems, "this$0");
                // The scroll is posted rather than run inline, so it runs after the current click
                // has been handled.
                chooserItems.viewHelper.post(new SmoothScrollAction(i10));
                return;
        }
    }
}

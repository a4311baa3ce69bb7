/*
 * Holder for the catalog results menu, which wires a SearchPanel presenter to the fragment's
 * current search and controller. restoreState runs setup first, passing two layout flags and two
 * callbacks, then lets the presenter restore from the bundle, then labels the see-all button.
 * dispose hands teardown to the presenter. Buttons are looked up in a lazily built
 * ButtonGroupAnimator.
 */
package app.catalog.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.catalog.CatalogDisplayMode;
import app.catalog.CatalogSearchView;
import app.catalog.navigation.CatalogListType;
import app.configurator.ButtonGroupAnimator;
import app.configurator.SearchPanel;
import app.screen.DrawerMode;
import app.ui2.CatalogParametricController;
import app.ui3.ConfiguratorMenu;
import com.talrerel.osmose.android.activities.fragments.catalog.CatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogResultsHolder extends ConfiguratorMenu {
    /**
     * Created by BottomButtonsFactory on first access, so findButton is the first thing to build
     * the button group.
     */
    public final Lazy buttons;
    public final CatalogFragment fragment;
    public final SearchPanel presenter;

    public CatalogResultsHolder(CatalogFragment catalogFragment, View view, SearchPanel controller) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        this.fragment = catalogFragment;
        this.presenter = controller;
        this.buttons = LazyKt.lazy(new BottomButtonsFactory(this));
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void restoreState(Bundle bundle) {
        // The fragment's controller is fetched three times and each fetch is checked for null; all
        // of them must be a CatalogParametricController.
        CatalogFragment catalogFragment = this.fragment;
        CatalogSearchView controller = catalogFragment.getCatalogController();
        Intrinsics.checkNotNull(controller);
        CatalogDisplayMode displayMode = ((CatalogParametricController) controller).getDisplayMode();
        boolean z = catalogFragment.getOpeningMode() == DrawerMode.DRAWER;
        // This flag is true in the visualization display mode, when the fragment was opened as a
        // drawer, or on a device that is not a tablet. For example, a phone in home mode gives
        // true, while a tablet in home mode opened outside a drawer gives false.
        boolean z10 = displayMode == CatalogDisplayMode.VISUALIZATION || z || !isTablet;
        // This flag is true only when the fragment's base item is typed as search results.
        boolean z11 = catalogFragment.getBaseCatalogItem().type == CatalogListType.SEARCH_RESULTS;
        SearchPanel controller2 = this.presenter;
        CatalogSearchView controller3 = catalogFragment.getCatalogController();
        Intrinsics.checkNotNull(controller3);
        Search search = ((CatalogParametricController) controller3).getCatalogData().getSearch();
        // The catalog data must already hold a search; a null one fails here before setup is
        // called.
        Intrinsics.checkNotNull(search);
        CatalogSearchView controller4 = catalogFragment.getCatalogController();
        Intrinsics.checkNotNull(controller4);
        // Setup has to come before the presenter's restoreState so that the bundle is applied to a
        // presenter that already has its search and controller.
        controller2.setup(search, controller4, z10, z11, new CatalogFragmentUpdater(catalogFragment), new SearchResetAction(catalogFragment, this));
        this.presenter.restoreState(bundle);
        ((Button) findButton(CatalogButton.SEE_ALL)).setText(this.context.getString(R.string.view_all_products));
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void dispose() {
        // Teardown is left entirely to the presenter; the lazy button group is not reset.
        this.presenter.dispose();
    }

    public final View findButton(CatalogButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        // The lookup forces the lazy button group on first use and casts the returned view as its
        // caller needs.
        return ((ButtonGroupAnimator) this.buttons.getValue()).getButtonView(button);
    }
}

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

/**
 * Results menu that wires the search panel to the catalog fragment's controller.
 */
public final class CatalogResultsHolder extends ConfiguratorMenu {
    public final Lazy buttons;
    public final CatalogFragment fragment;
    public final Controller presenter;

    public CatalogResultsHolder(CatalogFragment catalogFragment, View view, Controller controller) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        this.fragment = catalogFragment;
        this.presenter = controller;
        this.buttons = LazyKt.lazy(new BottomButtonsFactory(this));
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void restoreState(Bundle bundle) {
        CatalogFragment catalogFragment = this.fragment;
        CatalogSearchView controller = CatalogFragment.getController(catalogFragment);
        Intrinsics.checkNotNull(controller);
        CatalogDisplayMode displayMode = ((CatalogParametricController) controller).getDisplayMode();
        boolean z = CatalogFragment.getChildFragment(catalogFragment) == DrawerMode.DRAWER;
        // The panel is compact in visualization mode, inside a drawer, or on a phone.
        boolean z10 = displayMode == CatalogDisplayMode.VISUALIZATION || z || !tablet;
        // Tells the panel whether the base item is already a search results list.
        boolean z11 = CatalogFragment.getBaseCatalogItem(catalogFragment).type == CatalogListType.SEARCH_RESULTS;
        SearchPanel controller2 = this.presenter;
        CatalogSearchView controller3 = CatalogFragment.getController(catalogFragment);
        Intrinsics.checkNotNull(controller3);
        Search search = ((CatalogParametricController) controller3).getNavigationState().getSearch();
        // restoreState requires a current search in the navigation state; a null search fails
        // here.
        Intrinsics.checkNotNull(search);
        CatalogSearchView controller4 = CatalogFragment.getController(catalogFragment);
        Intrinsics.checkNotNull(controller4);
        controller2.setup(search, controller4, z10, z11, new CatalogFragmentUpdater(catalogFragment), new SearchResetAction(catalogFragment, this));
        // The presenter restores its state only after setup, so the restored values apply to the
        // configured search.
        this.presenter.restoreState(bundle);
        ((Button) findButton(CatalogButton.SEE_ALL)).setText(this.context.getString(R.string.view_all_products));
    }

    @Override // app.ui3.ConfiguratorMenu
    public final void dispose() {
        this.presenter.dispose();
    }

    /**
     * The first call builds the button group lazily.
     */
    public final View findButton(CatalogButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        return ((ButtonGroupAnimator) this.buttons.getValue()).getButtonView(button);
    }
}

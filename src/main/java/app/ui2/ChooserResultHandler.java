/*
 * Applies a search result to the chooser controller's shared state, then refreshes views and runs
 * the completion callback. The current filter's text is copied into the state and a UI-thread
 * runnable is posted. The result's items are then stored one of two ways: keyed by each selected
 * id when search is active, or as history otherwise. Sections always become the results. An
 * attached chooser view gets its tabs rebuilt from the filter, and the controller updates itself
 * when it is ready and still loading. The callback runs last, after all state is written.
 */
package app.ui2;

import android.app.Activity;

import app.configurator.ChooserCallbacks;
import app.configurator.ConfiguratorState;
import app.configurator4.SearchFilter;
import app.configurator4.SearchResult;
import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public final class ChooserResultHandler implements Consumer {
    public final Function0 callback;
    public final ChooserController presenter;

    public ChooserResultHandler(ChooserController chooserController, Function0 function0) {
        this.presenter = chooserController;
        this.callback = function0;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object obj) {
        SearchResult searchResult = (SearchResult) obj;
        Intrinsics.checkNotNullParameter(searchResult, "chooserResult");
        ChooserController chooserController = this.presenter;
        SearchFilter searchFilter = chooserController.getChooserData().pricingSection;
        // A missing filter gives a null search text, which clears any earlier text.
        String searchText = searchFilter != null ? searchFilter.text : null;
        chooserController.getChooserData().searchText = searchText;
        Activity activity = chooserController.activity;
        Intrinsics.checkNotNull(activity);
        activity.runOnUiThread(new ChooserRunnable(chooserController, 3));
        boolean isSearchActive = chooserController.isSearchActive();
        List list = searchResult.sections;
        List list2 = searchResult.searchItems;
        if (isSearchActive) {
            ConfiguratorState chooserData2 = chooserController.getChooserData();
            // Cleared first so ids from an earlier search do not survive. Every selected id then
            // maps to the same item list; for example, selection [4, 9] gives two entries that
            // both point at searchItems.
            chooserData2.cache.clear();
            Iterator it = ((List) searchResult.selection).iterator();
            while (it.hasNext()) {
                Long l = ((Number) it.next()).longValue();
                chooserData2.cache.put(l, list2);
            }
            chooserData2.results = list;
        } else {
            ConfiguratorState chooserData3 = chooserController.getChooserData();
            chooserData3.history = list2;
            chooserData3.results = list;
        }
        ChooserCallbacks chooserView = chooserController.getListeners().selectedChooser;
        if (chooserView != null) {
            SearchFilter searchFilter2 = chooserController.getChooserData().pricingSection;
            // A null filter at this point makes the check throw before the tabs are touched.
            Intrinsics.checkNotNull(searchFilter2);
            ((Chooser_Container) chooserView).updateTabsFromState(searchFilter2);
        }
        if (chooserController.ready && chooserController.getChooserData().isLoading()) {
            chooserController.update();
        }
        this.callback.invoke();
    }
}

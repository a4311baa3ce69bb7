/*
 * Acts as a Kotlin observable property delegate whose afterChange branches on id. For the selected
 * tab, a change picks slide animations by comparing tab ordinals, then queues a tab refresh on
 * every listening fragment once it has started. For an item, it keeps the controller's tab list
 * matching whether the item is present and selects that tab when none is selected. Each instance
 * shares its controller with the code that sets the property.
 */
package app.ui2;

import app.catalog.CatalogTab;
import app.catalog.ui.TabUpdateAction;
import app.catalog.ui.WhenStartedAction;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;
import com.talrerel.osmose.android.activities.fragments.catalog.MultiCatalogFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.android.runtimeObjects.navigation.catalog.CatalogItem;

import java.util.ArrayList;

/**
 * Observes the selected tab (id 0) or the catalog (1), collection (2) and bookmarks (other ids) items.
 */
public final class CatalogTabsObserver<T> extends ObservableProperty<T> {
    public final int id;
    public final CatalogTabController controller;

    public CatalogTabsObserver(CatalogTabController controller, int id) {
        // The initial value is null, so the first assignment is compared against null.
        super(null);
        this.id = id;
        this.controller = controller;
    }

    @Override
    protected void afterChange(KProperty<?> property, T oldValue, T newValue) {
        int id = this.id;
        CatalogTabController controller = this.controller;
        switch (id) {
            case 0:
                {
                    CatalogTab value = (CatalogTab) newValue;
                    CatalogTab name = (CatalogTab) oldValue;
                    // Assigning the same tab again does nothing, including no animation change and
                    // no refresh.
                    if (name != value) {
                        // A null tab counts as ordinal 0. Moving to a higher ordinal slides left,
                        // otherwise right. For example, CATALOG(0) to COLLECTION(2) slides left,
                        // COLLECTION(2) to BOOKMARKS(1) slides right, and null to CATALOG slides
                        // right because 0 > 0 is false.
                        controller.setTabAnimations(
                                (value != null ? value.ordinal() : 0) > (name != null ? name.ordinal() : 0)
                                ? new Pair<>(Integer.valueOf(R.anim.slide_in_left_fast),
                                Integer.valueOf(R.anim.slide_out_left_fast))
                                : new Pair<>(Integer.valueOf(R.anim.slide_in_right_fast),
                                Integer.valueOf(R.anim.slide_out_right_fast)));
                        Iterable listeners = controller.getListeners();
                        // collectionSizeOrDefault gives the listener count when listeners is a
                        // Collection, otherwise 10.
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(listeners, 10));
                        for (Object listener : listeners) {
                            // Every listener must be a MultiCatalogFragment, or the cast throws.
                            MultiCatalogFragment fragment = (MultiCatalogFragment) listener;
                            TabUpdateAction action = new TabUpdateAction(fragment, true);
                            // The refresh runs only once the fragment is started, not immediately.
                            fragment.runWhenStarted(new WhenStartedAction(fragment, action));
                            list.add(Unit.INSTANCE);
                        }
                    }
                    return;
                }
            case 1:
                {
                    CatalogItem item = (CatalogItem) newValue;
                    ArrayList availableTabs = controller.getSelectedTabs();
                    CatalogTab tab = CatalogTab.CATALOG;
                    boolean contains = availableTabs.contains(tab);
                    // A null item removes the tab. A non-null item adds it only when missing, so
                    // repeated non-null values never add it twice.
                    if (item == null && contains) {
                        controller.removeTab(tab);
                    } else if (item != null && !contains) {
                        controller.addTab(tab);
                    }
                    // An existing selection is kept; this tab is chosen only when nothing is
                    // selected and the item exists.
                    if (controller.getCurrentTab() == null && item != null) {
                        controller.setCurrentTab(tab);
                    }
                    return;
                }
            case 2:
                {
                    CatalogItem item = (CatalogItem) newValue;
                    ArrayList availableTabs = controller.getSelectedTabs();
                    CatalogTab tab = CatalogTab.COLLECTION;
                    boolean contains = availableTabs.contains(tab);
                    if (item == null && contains) {
                        controller.removeTab(tab);
                    } else if (item != null && !contains) {
                        controller.addTab(tab);
                    }
                    if (controller.getCurrentTab() == null && item != null) {
                        controller.setCurrentTab(tab);
                    }
                    return;
                }
            default:
                {
                    // Covers every id other than 0, 1 and 2, and uses the BOOKMARKS tab.
                    CatalogItem item = (CatalogItem) newValue;
                    ArrayList availableTabs = controller.getSelectedTabs();
                    CatalogTab tab = CatalogTab.BOOKMARKS;
                    boolean contains = availableTabs.contains(tab);
                    if (item == null && contains) {
                        controller.removeTab(tab);
                    } else if (item != null && !contains) {
                        controller.addTab(tab);
                    }
                    if (controller.getCurrentTab() == null && item != null) {
                        controller.setCurrentTab(tab);
                    }
                    return;
                }
        }
    }
}

/*
 * Builds a SearchResult from category holders in one pass. For each holder, the AccessoryChooser
 * refreshes its items, its first category (if any) becomes a ChooserSectionGroup, and its
 * section's instances are gathered. The gathered instances go through the sorter once at the end
 * and become the result's item list, next to the section groups.
 */
package app.configurator4;

import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ItemsToChooserMapper implements Function {
    public final AccessoryChooser chooser;
    public final SearchFilter factory;
    public final Function1 sorter;

    public ItemsToChooserMapper(AccessoryChooser accessoryChooser, SearchFilter searchFilter, Function1 function1) {
        this.chooser = accessoryChooser;
        this.factory = searchFilter;
        this.sorter = function1;
    }

    @Override
    public final Object apply(Object obj) {
        List<PartChooserCategoryHolder> items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        ArrayList childSections = new ArrayList();
        ArrayList childrenItems = new ArrayList();
        for (PartChooserCategoryHolder holder : items) {
            ArrayList arrayList = holder.items;
            AccessoryChooser accessoryChooser = this.chooser;
            AccessoryChooser.refreshItems(accessoryChooser, arrayList, false, 2, null);
            // firstOrNull yields null for an empty item list, so such a holder adds no section
            // group.
            PartChooserCategory addSectionIfNeeded = (PartChooserCategory) CollectionsKt.firstOrNull(holder.items);
            SearchFilter searchFilter = this.factory;
            if (addSectionIfNeeded != null) {
                childSections.add(new ChooserSectionGroup(searchFilter, holder.section, addSectionIfNeeded));
            }
            // Runs once per holder on the whole list built so far, including groups from earlier
            // holders.
            AccessoryChooser.addTo(accessoryChooser, searchFilter, childSections);
            TargetGroup targetGroup = holder.section;
            if (targetGroup != null) {
                // A holder whose section is null contributes no instances to the sorted list.
                childrenItems.addAll((Collection) targetGroup.instances);
            }
        }
        return new SearchResult(childSections, (List) this.sorter.invoke(childrenItems));
    }
}

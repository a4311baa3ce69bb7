/*
 * Narrows a list of chooser sections to the shade sections. apply hands the list, the stored
 * PlacementState and label, and the SHADES section type to SearchFilter.filterSections and returns
 * its result; a null list throws before filtering.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ChooserSectionsMapper2 implements Function {
    public final PlacementState info;
    public final String label;

    public ChooserSectionsMapper2(PlacementState placementState, String str) {
        this.info = placementState;
        this.label = str;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "chooserSections");
        SearchFilter.Companion filterCompanion = SearchFilter.Companion;
        ConfiguratorSectionType type = ConfiguratorSectionType.SHADES;
        filterCompanion.getClass();
        return SearchFilter.filterSections(type, this.info, list, this.label);
    }
}

/*
 * Maps a section to a pair of that section and the catalog items valid for it. For each part
 * instance in the section, it asks the accessory data helper for the items valid at that part's
 * location and compatibility. It then joins all those lists by appending them onto the first. A
 * section with no instances throws UnsupportedOperationException.
 */
package app.configurator4;

import catalogdata.AccessoryDataHelper;
import kotlin.collections.CollectionsKt;
import app.util2.Pair2;
import app.datalayer.factory.DataLayer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.core.model.enums.FillMode;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SectionConfigurationMapper implements Function {
    public final Configuration configuration;

    public SectionConfigurationMapper(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public Object apply(Object section) {
        ZoneChooserEntry section2 = (ZoneChooserEntry) section;
        Intrinsics.checkNotNullParameter(section2, "section");
        Iterable<PartInstance> sectionInstances = (Iterable) section2.instances;
        // The list is sized to the instance count when that count is known, and to 10 otherwise.
        ArrayList sectionCatalogItemsValidPart = new ArrayList(CollectionsKt.collectionSizeOrDefault(sectionInstances, 10));
        for (PartInstance part : sectionInstances) {
            DataLayer.Companion.getClass();
            AccessoryDataHelper accessoryDataHelper = DataLayer.getAccessoryData();
            PartInstance.PartLocation location = part.location();
            Intrinsics.checkNotNullExpressionValue(location, "location(...)");
            PartInstance.PartCompatibility compatibility = part.compatibility();
            Intrinsics.checkNotNullExpressionValue(compatibility, "compatibility(...)");
            // NOTHING is passed as the fill mode here, unlike AccessoriesChooserMapper, which
            // fills with ALL.
            FillMode mode = FillMode.NOTHING;
            sectionCatalogItemsValidPart.add(accessoryDataHelper.getValidItems(this.configuration, location, compatibility, mode));
        }
        Iterator iterator = sectionCatalogItemsValidPart.iterator();
        if (!iterator.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        // Merge every per-instance list into the first one
        Object accumulator = iterator.next();
        // The first list is changed in place and duplicates across instances are kept; for
        // example, lists [a, b] and [b, c] give [a, b, b, c].
        while (iterator.hasNext()) {
            List next = (List) iterator.next();
            List l2 = (List) accumulator;
            accumulator = l2;
            l2.addAll((Collection) next);
        }
        List sectionCatalogItems = (List) accumulator;
        return new Pair2(section2, sectionCatalogItems);
    }
}

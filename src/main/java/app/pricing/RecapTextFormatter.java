/*
 * Builds recap text for mail from project recap views. projectName takes the name of the project's
 * first basic configuration, or the project's own name when it has none. buildPriceList turns
 * views into (quantity, configuration) pairs for ConfigurationPrices.
 */
package app.pricing;

import app.util2.Pair2;


import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
public abstract class RecapTextFormatter {
    /**
     * Intrinsics.checkNotNull throws a NullPointerException if the chosen name is null, so callers
     * never receive null.
     */
    public static String projectName(RecapViewsByProject recapViewsByProject) {
        Project project = recapViewsByProject.project();
        Collection<Configuration> configurations = project.basicConfigurations();
        Intrinsics.checkNotNullExpressionValue(configurations, "basicConfigurations(...)");
        Configuration configuration = (Configuration) kotlin.collections.CollectionsKt.firstOrNull(configurations);
        if (configuration == null) {
            String name = project.name();
            Intrinsics.checkNotNull(name);
            return name;
        }
        String name = configuration.name();
        Intrinsics.checkNotNull(name);
        return name;
    }

    /**
     * Makes one pair per view, in the collection's iteration order, e.g. a view with quantity 2
     * gives (2, its configuration). The pairs go to priceForMail along with the string "<br/>". An
     * empty collection passes an empty list.
     */
    public static String buildPriceList(Collection<? extends ProjectRecapView> collection) {
        // collectionSizeOrDefault returns the collection's size, so the list is presized to hold
        // one entry per view.
        ArrayList entries = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(collection, 10));
        Iterator<? extends ProjectRecapView> it = collection.iterator();
        while (it.hasNext()) {
            ProjectRecapView next = it.next();
            entries.add(new Pair2(Integer.valueOf(next.getQuantity()), next.getConfiguration()));
        }
        return ConfigurationPrices.priceForMail(entries, "<br/>");
    }
}

package app.pricing;

import app.util2.Pair;

import bg.b0_2;
import bg.x_2;

import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.runtime.price.ConfigurationPrices;
import com.talrerel.osmose.core.model.objects.runtime.views.project.ProjectRecapView;
import com.talrerel.osmose.core.model.objects.runtime.views.project.RecapViewsByProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import xe.a_2;

public abstract class RecapTextFormatter {
    /**
     * Prefers the name of one of the project's basic configurations and falls back to the project
     * name when there are none. The result is asserted non-null.
     */
    public static String projectName(RecapViewsByProject recapViewsByProject) {
        Project project = recapViewsByProject.project();
        Collection<Configuration> configurations = project.basicConfigurations();
        a_2.v(configurations, "basicConfigurations(...)");
        Configuration configuration = (Configuration) b0_2.R(configurations);
        if (configuration == null) {
            String name = project.name();
            a_2.t(name);
            return name;
        }
        String name = configuration.name();
        a_2.t(name);
        return name;
    }

    /**
     * Pairs each recap's quantity with its configuration, keeping the collection's order, and has
     * ConfigurationPrices render them as one list with "<br/>" between entries.
     */
    public static String buildPriceList(Collection<? extends ProjectRecapView> collection) {
        ArrayList entries = new ArrayList(x_2.j(collection, 10));
        Iterator<? extends ProjectRecapView> it = collection.iterator();
        while (it.hasNext()) {
            ProjectRecapView next = it.next();
            entries.add(new Pair(Integer.valueOf(next.getQuantity()), next.getConfiguration()));
        }
        return ConfigurationPrices.priceForMail(entries, "<br/>");
    }
}

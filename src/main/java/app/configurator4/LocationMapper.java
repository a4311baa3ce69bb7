package app.configurator4;

import cf.Function;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.search.shades.ShadeSearch;
import app.datalayer.factory.DataAccessors;
import app.catalog2.ShadeData;
import app.configurator5.ContextualCallback;
import xe.Intrinsics;

import java.util.List;

public final class LocationMapper implements Function {
    public final Configuration configuration;
    public final ShadeSearch.ShadeSearchOutput shadeSearch;

    public LocationMapper(Configuration configuration, ShadeSearch.ShadeSearchOutput shadeSearchOutput) {
        this.configuration = configuration;
        this.shadeSearch = shadeSearchOutput;
    }

    @Override
    public final Object apply(Object obj) {
        // Only the first instance of the group is used for the shade lookup.
        TargetGroup locationData = (TargetGroup) obj;
        Intrinsics.checkNotNullParameter(locationData, "locationData");
        List instances = locationData.instances;
        ze.a0 result;
        if (!instances.isEmpty()) {
            ShadeData shadeData = DataAccessors.getShadeData();
            PartInstance instance = (PartInstance) instances.get(0);
            // Callback results are buffered so that no emission is lost under backpressure.
            jf.x_2 source = ze.f_2.f(new ContextualCallback(shadeData, this.configuration, this.shadeSearch, instance), ze.a_2.BUFFER);
            result = new jf.s1_2(source, null, 0).i(xf.i_2.a);
        } else {
            // An empty group yields 0 straight away, with no shade lookup.
            result = ze.a0.d(0L);
        }
        return result;
    }
}

package app.configurator4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.datalayer.factory.DataLayer;
import app.parts.PartRulesKt;
import app.parts.PartRules;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.interfaces.parts.PartsCreator;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configurationconverter.PartToDisplay;
import java.util.Collections;
import org.junit.Test;
import start.AppStart;

/**
 * A shade goes on a zone only where the catalog offers it there (its dressing's shade links, as the
 * sample catalog downloads them: velvet 301 on zone 1 of Oslo's dressing): the app's parts creator,
 * which the presenter's loads ask when a shade is applied everywhere or a theme sets its shades,
 * finds the sample's velvet on Oslo's seat and not on its back.
 */
public class ShadeOfferTest extends AppStart {
    private static final long SEAT = 1L;
    private static final long BACK = 2L;

    @Override
    @Test
    public void start() throws Exception {
        run();
        Configuration oslo = DataLayer.getConfigurationData().createConfiguration(
            DataLayer.getFurnitureData().furniture(100L), null, null, true, false);
        PartsCreator catalog = PartRulesKt.forNewConfiguration(PartRules.Companion);
        assertEquals(301L, catalog.createPart(oslo, velvetOn(oslo, SEAT)).id());
        assertNull(catalog.createPart(oslo, velvetOn(oslo, BACK)));
    }

    private static PartToDisplay velvetOn(Configuration configuration, long zone) {
        return PartToDisplay.fromId(Modifiable.ModifiableType.SHADES, PartInstance.from(null,
            new PartInstance.PartLocation(0, Configuration.STRUCTURE_INSTANCE_ID, Collections.<PartInstance.PartTarget>emptyList()),
            new PartInstance.PartCompatibility(configuration.furniture().dressingId(), zone)), configuration.structure(), 301L);
    }
}

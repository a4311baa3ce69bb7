package com.talrerel.osmose.core.model.objects.server;

import static org.junit.Assert.assertEquals;

import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.enums.furniture.ShadeConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Whether a furniture's shades can be chosen (Furniture.shadeConfig, which the configuration loader
 * and the themes button read): shades and themes where its dressing offers both in the downloaded
 * catalog (the sample's dressing 10 links one shade and has one theme), nothing where it offers none.
 */
@RunWith(RobolectricTestRunner.class)
public class FurnitureShadeConfigTest {
    @Rule
    public final SampleCatalog catalog = SampleCatalog.downloaded();

    @Test
    public void shadesAndThemesCanBeChosenWhereTheDressingOffersThem() {
        Catalog sample = DataLayer.getFurnitureData().furniture(100L).catalog();
        Furniture.FurnitureTempData dressed = SampleFurniture.furniture(sample, 900L, "Dressed");
        dressed.dressingId = 10L;
        Furniture.FurnitureTempData bare = SampleFurniture.furniture(sample, 901L, "Bare");
        bare.dressingId = 11L;

        assertEquals(ShadeConfig.SHADES_AND_THEMES, new Furniture(dressed).shadeConfig());
        assertEquals(ShadeConfig.NO_CONFIG, new Furniture(bare).shadeConfig());
    }
}

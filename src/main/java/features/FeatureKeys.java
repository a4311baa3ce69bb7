package features;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Preference keys of the help shown once on each screen (and of the intro video); each is true
 * while its help is still to show.
 */
public final class FeatureKeys {
    public static final List<String> keys = Collections.unmodifiableList(Arrays.asList(
            "HOME_SCREEN_VIDEO_ID",
            "HOME_SCREEN_CATALOG_ID",
            "CATALOG_SCREEN_CATEGORY_ID",
            "CATALOG_SCREEN_FURNITURES_ID",
            "FURNITURE_SCREEN_VISUALIZE_ID",
            "CONFIGURATOR_SCREEN_ID"));

    private FeatureKeys() {}
}

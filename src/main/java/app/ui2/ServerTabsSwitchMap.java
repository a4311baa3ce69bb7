/*
 * When the class loads, maps the ordinals of the four ServerTabs constants ALBUM, DETAILS,
 * MORE_DETAILS and PRESENTATION to the numbers 1 to 4. Every other ordinal stays 0.
 */
package app.ui2;

import com.talrerel.osmose.core.model.enums.furniture.FurnitureDescTabs;

public abstract class ServerTabsSwitchMap {
    public static final int[] $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$FurnitureDescTabs$ServerTabs;

    static {
        int[] map = new int[FurnitureDescTabs.ServerTabs.values().length];
        // A constant missing at run time raises NoSuchFieldError, which is caught here so that
        // only its slot stays 0.
        try {
            map[FurnitureDescTabs.ServerTabs.ALBUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FurnitureDescTabs.ServerTabs.DETAILS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FurnitureDescTabs.ServerTabs.MORE_DETAILS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FurnitureDescTabs.ServerTabs.PRESENTATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$talrerel$osmose$core$model$enums$furniture$FurnitureDescTabs$ServerTabs = map;
    }
}

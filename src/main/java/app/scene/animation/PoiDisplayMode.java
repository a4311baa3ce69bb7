/*
 * POI display choices that a ToolbarConfig pairs with a toolbar layout.
 */
package app.scene.animation;

public enum PoiDisplayMode {
    NO_UI,
    ONLY_ADD_POI,
    ADD_AND_SHADE_POI,
    ALL_POI,
    ONLY_ACCESSORY_POI,
    ONLY_SHADE_POI
}

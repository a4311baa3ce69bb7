/*
 * Pairs a POI display mode with a toolbar layout; the toolbar queries defer to a global override
 * in AppHelpers when one is set, and custom records which constructor built the config.
 */
package app.scene.animation;

public final class ToolbarConfig {
    public final boolean custom;
    public final PoiDisplayMode poiMode;
    public final ToolbarLayout toolbarMode;

    public ToolbarConfig(PoiDisplayMode poiDisplayMode, ToolbarLayout toolbarLayout) {
        this.poiMode = poiDisplayMode;
        this.toolbarMode = toolbarLayout;
        this.custom = false;
    }

    // A globally set configuration overrides this one's toolbar.
    public final boolean hasToolbar() {
        ToolbarConfig toolbarConfig = app.support.AppHelpers.toolbarOverride;
        // If this config is VERTICAL but the override holds NO_TOOLBAR, the result is false.
        return (toolbarConfig == null ? this.toolbarMode : toolbarConfig.toolbarMode) != ToolbarLayout.NO_TOOLBAR;
    }

    public final ToolbarLayout effectiveToolbar() {
        ToolbarConfig toolbarConfig = app.support.AppHelpers.toolbarOverride;
        return toolbarConfig == null ? this.toolbarMode : toolbarConfig.toolbarMode;
    }

    /**
     * Reads this config's own toolbarMode, not the override: true only for NO_TOOLBAR with
     * ALL_POI, ONLY_ACCESSORY_POI or ONLY_SHADE_POI.
     */
    public final boolean isPoiOnlyMode() {
        ToolbarLayout toolbarLayout = this.toolbarMode;
        if (toolbarLayout == ToolbarLayout.NO_TOOLBAR) {
            PoiDisplayMode poiDisplayMode = this.poiMode;
            return poiDisplayMode == PoiDisplayMode.ALL_POI || poiDisplayMode == PoiDisplayMode.ONLY_ACCESSORY_POI || poiDisplayMode == PoiDisplayMode.ONLY_SHADE_POI;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        // The field comparison runs only after the inherited equals accepts obj.
        if (super.equals(obj)) {
            ToolbarConfig toolbarConfig = (ToolbarConfig) obj;
            return this.custom == toolbarConfig.custom && this.poiMode.equals(toolbarConfig.poiMode) && this.toolbarMode.equals(toolbarConfig.toolbarMode);
        }
        return false;
    }

    /**
     * The int argument is ignored; picking this overload is what sets custom to true.
     */
    public ToolbarConfig(PoiDisplayMode poiDisplayMode, ToolbarLayout toolbarLayout, int i) {
        this.poiMode = poiDisplayMode;
        this.toolbarMode = toolbarLayout;
        this.custom = true;
    }
}

package veldeto;

import app.components.RenderData;
import app.geometry.Vec2;
import app.poi.PoiStyle;

/**
 * Creation data for a point render: style, scale and position.
 */
public final class VeldeToData extends RenderData {
    public final Vec2 position;
    public final PoiStyle pointConfig;
    public final float scale;

    /**
     * Position starts as a new Vec2 and is meant to be filled in by the caller before create runs.
     */
    public VeldeToData(PoiStyle pointConfig, float scale) {
        super(VeldeTo.getTypeId());
        this.position = new Vec2();
        this.pointConfig = pointConfig;
        // VeldeTo stores this scale as its alpha.
        this.scale = scale;
    }
}

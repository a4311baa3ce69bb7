/*
 * Fixed record of an information point's name and its root point's model id, made when the point
 * takes focus.
 */
package app.picking;

import app.poi.InfoPoint;

public final class ObjectSnapshot {
    public final String name;
    public final long modelId;

    public ObjectSnapshot(InfoPoint infoPoint) {
        this.name = infoPoint.getName();
        this.modelId = infoPoint.getRootPoi().modelId;
        infoPoint.getPosition();
        infoPoint.getRotation();
    }
}

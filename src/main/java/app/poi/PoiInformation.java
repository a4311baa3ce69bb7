package app.poi;

import app.avatar.NodeTransform;

/** An information point as a model file declares it. */
public class PoiInformation extends NodeTransform {
    public final String id;
    public final String label;

    public PoiInformation(String id, String label) {
        this.id = id;
        this.label = label;
    }
}

package poidata;

import app.avatar.NodeTransform;
import collection.InnerArray;

/**
 * A configuration point as a model file declares it: the anchors it offers accessories on (none
 * makes it a shade point), and whether it is global to the scene or inherited from the parent.
 */
public class PoiAnchorData extends NodeTransform {
    public final String id;
    public final String name;
    public final boolean shadeOnly;
    public final boolean global;
    public boolean inherited;
    /** The anchor ids are the only accessory types this point accepts (not just its defaults). */
    public boolean explicitTypes;
    /** Accessories on this point cannot be removed or replaced. */
    public boolean locked;
    public final InnerArray anchorIds = new InnerArray();

    public PoiAnchorData(String id, String name, boolean shadeOnly, boolean global) {
        this.id = id;
        this.name = name;
        this.shadeOnly = shadeOnly;
        this.global = global;
    }
}

package com.talrerel.osmose.core.model.utils.parts;

import java.util.List;

/** A new texture rotation for the shades of a configuration: the rotation offset and its targets. */
public class ShadeRotationData {
    public final List<ShadeRotationTarget> rotations;
    public final float newRotationOffset;

    public ShadeRotationData(final List<ShadeRotationTarget> rotations, final float newRotationOffset) {
        this.rotations = rotations;
        this.newRotationOffset = newRotationOffset;
    }

    /** One material to rotate, with the id of the part instance it belongs to. */
    public static class ShadeRotationTarget {
        public final String material;
        public final long parentId;

        public ShadeRotationTarget(final String material, final long parentId) {
            this.material = material;
            this.parentId = parentId;
        }
    }
}

package com.talrerel.osmose.visualization.gdxengine.interfaces;

/**
 * A 3D model of the scene: its kind, how it is placed, and how its marker and axes align.
 */
public interface Model3D {

    /** What the model stands for. */
    enum Type {
        FURNITURE,
        ROOM
    }

    /** The surfaces an object rests on; FloorGrid switches on the ordinals. */
    enum Orientation {
        floor,
        wall,
        floor_and_wall
    }

    /** Where the room's marker sits, as signed half-width and half-depth factors. */
    enum MarkerCenter {
        CENTER(0.0f, 0.0f);

        public final float wDir;
        public final float hDir;

        MarkerCenter(float wDir, float hDir) {
            this.wDir = wDir;
            this.hDir = hDir;
        }
    }

    /** Which face of the bounds is aligned on an axis: -1 back, 0 centre, 1 front. */
    enum AxisPosition {
        BACK(-1.0f),
        CENTER(0.0f),
        FRONT(1.0f);

        public final float dir;

        AxisPosition(float dir) {
            this.dir = dir;
        }
    }
}

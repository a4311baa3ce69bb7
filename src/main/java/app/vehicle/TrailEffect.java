/*
 * Contract for effects that turn a frustum and a camera projection into arrays of lines, also
 * reporting continuity and when a rebuild is due.
 */
package app.vehicle;

import collection.InnerArray;
import frustum.Frustum;
import camera.FovAdjustable;

public interface TrailEffect {

    InnerArray buildTrail(Frustum target, FovAdjustable projectionType);

    boolean isContinuous();

    boolean needsRebuild(Frustum target, FovAdjustable projectionType);

    InnerArray collectTrail(Frustum target, FovAdjustable projectionType);

}

/*
 * Holds a named 2D point outline and its material descriptor as an asset load result, plus 3D
 * working copies built from it. The constructor turns the source Vec2 points into Vector32 points
 * with z set to zero twice. One copy is kept unshifted as cachedPoints. The other is shifted so
 * the middle of its bounding box sits at the origin and is stored as boundaryPoints. Static
 * helpers return translated copies, mirrored and reversed copies, and the bounding-box extent of
 * any Vector32 list, while dispose empties all three lists.
 */
package app.geometry3;

import collection.InnerArray;
import collection.InnerArrayIterator;
import app.descriptors.Descriptor;
import app.descriptors.TypedDescriptor;
import app.assets.api.LoadResult;
import app.geometry.Vec2;
import app.geometry.Vector32;

public final class PointCloud implements LoadResult {
    public final Descriptor material;
    public final String name;
    /**
     * Source outline of Vec2 elements, stored by reference, so dispose also clears the list the
     * caller passed in.
     */
    public final InnerArray points;
    public final InnerArray cachedPoints;
    /**
     * Centered Vector32 copy, filled in by the constructor.
     */
    public final InnerArray boundaryPoints;

    // Returns mirrored copies of the points in reverse order.
    public static InnerArray mirrorPoints(InnerArray points, MirrorMode mode) {
        InnerArray copy = new InnerArray();
        // Empty input returns an empty list and skips the reverse pass.
        if (!points.isEmpty()) {
            for (InnerArrayIterator iterator = points.iterator(); iterator.hasNext(); ) {
                Vector32 point = ((Vector32)(iterator.next()));
                Vector32 duplicate = point.copy();
                // MIRROR_MODE_X negates y and MIRROR_MODE_Y negates x, always on the copy() result
                // rather than the listed point.
                switch (mode) {
                    case MIRROR_MODE_X:
                        duplicate.y = duplicate.y * (-1.0f);
                        break;
                    case MIRROR_MODE_Y:
                        duplicate.x = duplicate.x * (-1.0f);
                        break;
                }
                copy.add(duplicate);
            }

            // Reverses by writing entry reverseIndex of the toArray result into slot size -
            // reverseIndex - 1. For three points, arr[0] lands in slot 2, arr[1] stays in slot 1
            // and arr[2] lands in slot 0.
            int reverseIndex = 0;
            Object[] arr = copy.toArray();
            while (true) {
                int size = copy.size;
                if (reverseIndex >= size) break;
                size -= reverseIndex + 1;
                copy.elements[size] = (arr[reverseIndex]);
                ++reverseIndex;
            }
        }

        return copy;
    }

    /**
     * Adds offset to a copy() of each point and collects the results in a new list, in input
     * order.
     */
    public static InnerArray translatePoints(InnerArray points, Vector32 offset) {
        InnerArray translated = new InnerArray();
        for (InnerArrayIterator iterator = points.iterator(); iterator.hasNext(); ) {
            Vector32 duplicate = ((Vector32)(iterator.next())).copy();
            duplicate.add(offset.x, offset.y, offset.z);
            translated.add(duplicate);
        }

        return translated;
    }

    public PointCloud(TypedDescriptor material, String name, InnerArray points) {
        this.material = material;
        this.name = name;
        this.points = points;
        // copyPoints is called twice so that cachedPoints and the centered list hold separate
        // Vector32 objects, and centering one does not move the other.
        this.cachedPoints = this.copyPoints();
        InnerArray centered = this.copyPoints();
        Vector32 boundsMin = new Vector32(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        Vector32 boundsMax = new Vector32(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        Vector32 midpoint = new Vector32();
        Vector32 range = new Vector32(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        // Widens the running min and max on each axis. The midpoint is recomputed on every pass,
        // so only the value after the last point counts. With x values 2 and 6, the midpoint x is
        // 4.
        for (InnerArrayIterator iterator = centered.iterator(); iterator.hasNext(); ) {
            Vector32 point = ((Vector32)(iterator.next()));
            float pointX = point.x;
            float pointY = point.y;
            float pointZ = point.z;
            boundsMin.set(
                    Math.min(boundsMin.x, pointX),
                    Math.min(boundsMin.y, pointY),
                    Math.min(boundsMin.z, pointZ)
            );
            boundsMax.set(
                    Math.max(boundsMax.x, pointX),
                    Math.max(boundsMax.y, pointY),
                    Math.max(boundsMax.z, pointZ)
            );
            range.set(boundsMax);
            range.sub(boundsMin);
            midpoint.set(boundsMax);
            midpoint.add(boundsMin);
            midpoint.scale(0.5f);
        }

        // Centers the copied points on the middle of their bounding box.
        InnerArrayIterator iterator = centered.iterator();
        // Continuing the example, x values 2 and 6 become -2 and 2.
        while (iterator.hasNext()) {
            ((Vector32)(iterator.next())).sub(midpoint);
        }

        this.boundaryPoints = centered;
    }

    /**
     * Returns the extent, max minus min on each axis, rather than a corner or the center, so
     * points at x 1 and 5 give x 4. With no points, every component stays at negative infinity.
     */
    public static Vector32 computeBounds(InnerArray points) {
        Vector32 boundsMin = new Vector32(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        Vector32 boundsMax = new Vector32(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        Vector32 midpoint = new Vector32();
        Vector32 range = new Vector32(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (InnerArrayIterator iterator = points.iterator(); iterator.hasNext(); ) {
            Vector32 point = ((Vector32)(iterator.next()));
            float pointX = point.x;
            float pointY = point.y;
            float pointZ = point.z;
            boundsMin.set(
                    Math.min(boundsMin.x, pointX),
                    Math.min(boundsMin.y, pointY),
                    Math.min(boundsMin.z, pointZ)
            );
            boundsMax.set(
                    Math.max(boundsMax.x, pointX),
                    Math.max(boundsMax.y, pointY),
                    Math.max(boundsMax.z, pointZ)
            );
            range.set(boundsMax);
            range.sub(boundsMin);
            midpoint.set(boundsMax);
            midpoint.add(boundsMin);
            midpoint.scale(0.5f);
        }

        return range;
    }

    @Override
    public final Descriptor getDescriptor() {
        return material;
    }

    @Override
    public final void dispose() {
        boundaryPoints.clear();
        cachedPoints.clear();
        points.clear();
    }

    /**
     * Builds new Vector32 objects from the Vec2 elements with z fixed at 0. An element of any
     * other type fails the cast.
     */
    public final InnerArray copyPoints() {
        InnerArray copy = new InnerArray();
        for (InnerArrayIterator iterator = points.iterator(); iterator.hasNext(); ) {
            Vec2 point = ((Vec2)(iterator.next()));
            Vector32 duplicate = new Vector32();
            duplicate.set(point.x, point.y, 0.0f);
            copy.add(duplicate);
        }

        return copy;
    }
}

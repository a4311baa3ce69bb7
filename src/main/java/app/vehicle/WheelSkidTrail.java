/*
 * Picks which corner of a box faces the camera and builds three trimmed, colored lines along the
 * box's local x, y and z axes near that corner, set off from the faces by a gap and all at the
 * lowest local y. buildTrail computes the corner from the center-to-camera heading, stores it in
 * position and refills segments; needsRebuild repeats that heading computation and reports a
 * change of corner; collectTrail maps whatever segments the last build left. The camera argument
 * must be a CameraWrapper.
 */
package app.vehicle;

import angle.Heading;
import app.geometry2.Matrix42;
import app.render.CameraWrapper;
import app.scene5.FunctionAdapter;
import collection.InnerArray;
import app.geometry.Color2;
import frustum.Frustum;
import frustum.Segment;
import iteration.MappedIterable;
import definitions.LineDefinition;
import app.geometry.Vector32;
import camera.FovAdjustable;

/// Draws three box edges at the corner that faces the camera.
public final class WheelSkidTrail implements TrailEffect {

    /// Builds a segment spanning the given line.
    public static Segment getOrigin(LineDefinition line) {
        return makeOrigin(line);
    }

    /// Determines the wheel position based on angle.
    public static WheelPosition positionForAngle(float angle) {
        // Lower bounds are exclusive: (180, 270) gives BACK_LEFT, 270 and above FRONT_LEFT, (90,
        // 180] BACK_RIGHT, and 90 or less, negatives included, FRONT_RIGHT; SIDE is never
        // returned.
        if (angle > 180) {
            if (angle < 270) {
                return WheelPosition.BACK_LEFT;
            } else {
                return WheelPosition.FRONT_LEFT;
            }
        } else if (angle > 90) {
            return WheelPosition.BACK_RIGHT;
        } else {
            return WheelPosition.FRONT_RIGHT;
        }
    }

    /**
     * The segment runs from the line's start to its end.
     */
    private static Segment makeOrigin(LineDefinition line) {
        return new Segment(line.start, line.end);
    }

    /**
     * Color set on every line that buildSegment produces.
     */
    public final Color2 material = new Color2();
    /**
     * Percentage of each segment's length cut away, half from each end; 100 shrinks a segment to
     * its midpoint.
     */
    public final float width;

    /**
     * Lines from the latest buildTrail, cleared and refilled on each build and read later by
     * collectTrail.
     */
    public final InnerArray segments = new InnerArray();

    /**
     * Corner chosen by the latest buildTrail; it starts as SIDE, which positionForAngle never
     * yields, so needsRebuild returns true until the first build.
     */
    public WheelPosition position = WheelPosition.SIDE;

    public WheelSkidTrail(Color2 material, float width) {
        this.width = width;
        this.material.set(material);
    }

    @Override
    public final InnerArray buildTrail(Frustum target, FovAdjustable projectionType) {
        // Any FovAdjustable that is not a CameraWrapper throws ClassCastException here. Camera
        // minus center, normalized, is the unit direction from the box center toward the camera.
        Vector32 offset = ((CameraWrapper) projectionType).getPosition().copy();
        Vector32 center = target.getCenter();
        offset.sub(center.x, center.y, center.z);
        offset.normalize();
        Heading heading = new Heading();
        heading.set(offset.x, offset.y, offset.z);
        // Find our facing angle and store it.
        float currentAngle = (float)(-Math.toDegrees(heading.yaw) + 450) % 360;
        // Worked angles: yaw 0° gives (0 + 450) % 360 = 90, FRONT_RIGHT; 90° gives 0, FRONT_RIGHT;
        // -90° gives 180, BACK_RIGHT; 180° gives 270, FRONT_LEFT. Java's % keeps the dividend's
        // sign, and the + 450 keeps it positive for yaw up to 450°.
        this.position = positionForAngle(currentAngle);
        InnerArray buffer = new InnerArray();
        Vector32 halfSize = target.getSize();
        halfSize.scale(0.5f);
        // Full size per axis, so each segment spans the whole box along its axis.
        Vector32 target3 = target.getSize();
        // Gap of 5% of the box size between the segments and the box.
        final float repairLine = target.getSize().length() * 0.05f;
        // Gap example: a 2 × 2 × 2 box has a diagonal of about 3.464, giving a gap of about 0.173.
        // The box matrix maps the local start points to world space inside buildSegment.
        Matrix42 matrix = target.matrix.copy();
        Vector32 startPoint = new Vector32();
        Vector32 direction = new Vector32();
        InnerArray currentSegments = this.segments;
        // Clearing first keeps segments from ever holding lines for two different corners.
        currentSegments.clear();
        // Each case adds one segment per axis, starting near the chosen corner and pushed out by
        // the gap from the faces it runs beside. The direction's sign keeps each segment running
        // along the box edge, not away from the box.
        switch (position) {
                case FRONT_LEFT -> {
                    startPoint.set(-halfSize.x, -halfSize.y, halfSize.z + repairLine);
                    direction.set(Vector32.UNIT_X);
                    currentSegments.add(buildSegment(startPoint, direction, target3.x, matrix));
                    startPoint.set(-halfSize.x - repairLine, -halfSize.y, -halfSize.z - repairLine);
                    direction.set(Vector32.UNIT_Y);
                    currentSegments.add(buildSegment(startPoint, direction, target3.y, matrix));
                    startPoint.set(-halfSize.x - repairLine, -halfSize.y, halfSize.z);
                    direction.set(Vector32.UNIT_Z);
                    direction.scale(-1f);
                    currentSegments.add(buildSegment(startPoint, direction, target3.z, matrix));
                }
                case BACK_LEFT -> {
                    startPoint.set(-halfSize.x, -halfSize.y, -halfSize.z - repairLine);
                    direction.set(Vector32.UNIT_X);
                    currentSegments.add(buildSegment(startPoint, direction, target3.x, matrix));
                    startPoint.set(-halfSize.x - repairLine, -halfSize.y, halfSize.z + repairLine);
                    direction.set(Vector32.UNIT_Y);
                    currentSegments.add(buildSegment(startPoint, direction, target3.y, matrix));
                    startPoint.set(-halfSize.x - repairLine, -halfSize.y, -halfSize.z);
                    direction.set(Vector32.UNIT_Z);
                    currentSegments.add(buildSegment(startPoint, direction, target3.z, matrix));
                }
                case BACK_RIGHT -> {
                    startPoint.set(halfSize.x, -halfSize.y, -halfSize.z - repairLine);
                    direction.set(Vector32.UNIT_X);
                    direction.scale(-1f);
                    currentSegments.add(buildSegment(startPoint, direction, target3.x, matrix));
                    startPoint.set(halfSize.x + repairLine, -halfSize.y, halfSize.z + repairLine);
                    direction.set(Vector32.UNIT_Y);
                    currentSegments.add(buildSegment(startPoint, direction, target3.y, matrix));
                    startPoint.set(halfSize.x + repairLine, -halfSize.y, -halfSize.z);
                    direction.set(Vector32.UNIT_Z);
                    currentSegments.add(buildSegment(startPoint, direction, target3.z, matrix));
                }
                case SIDE, FRONT_RIGHT -> {
                    startPoint.set(halfSize.x, -halfSize.y, halfSize.z + repairLine);
                    direction.set(Vector32.UNIT_X);
                    direction.scale(-1f);
                    currentSegments.add(buildSegment(startPoint, direction, target3.x, matrix));
                    startPoint.set(halfSize.x + repairLine, -halfSize.y, -halfSize.z - repairLine);
                    direction.set(Vector32.UNIT_Y);
                    currentSegments.add(buildSegment(startPoint, direction, target3.y, matrix));
                    startPoint.set(halfSize.x + repairLine, -halfSize.y, halfSize.z);
                    direction.set(Vector32.UNIT_Z);
                    direction.scale(-1f);
                    currentSegments.add(buildSegment(startPoint, direction, target3.z, matrix));
                }
            }
        // The returned buffer is a separate array from segments, holding the same three lines.
        buffer.addIterable(currentSegments);
        return buffer;
    }

    @Override
    public final boolean isContinuous() {
        return true;
    }

    @Override
    public final InnerArray collectTrail(Frustum target, FovAdjustable projectionType) {
        // Ignores both arguments and maps each line kept from the last buildTrail through the
        // adapter, so the result reflects only that build.
        return new InnerArray(new MappedIterable(new FunctionAdapter(19), segments));
    }

    public final LineDefinition buildSegment(Vector32 startPoint, Vector32 direction, float size3, Matrix42 matrix) {
            final var start = startPoint.copy();
            start.mul(matrix);
            final var end = startPoint.copy();
            end.add(direction.x * size3, direction.y * size3, direction.z * size3);
            end.mul(matrix);
            final var output = new LineDefinition();
            output.color.set(material);
            final var offset = new Vector32();
            offset.set(end);
            offset.sub(start.x, start.y, start.z);
            final float length = offset.length();
            // Crunch width into distance along line.
            final float trailLength = (width / 100f) * length / 2f;
            offset.setLength(trailLength);
            output.start.set(start.x, start.y, start.z);
            output.start.add(offset);
            output.end.set(end.x, end.y, end.z);
            output.end.sub(offset);
            return output;
        }

    @Override
    public final boolean needsRebuild(Frustum target, FovAdjustable projectionType) {
        // Repeats buildTrail's heading and angle computation; the two must stay in step so this
        // comparison matches the corner buildTrail stored.
        Vector32 offset = ((CameraWrapper) projectionType).getPosition().copy();
        Vector32 center = target.getCenter();
        offset.sub(center.x, center.y, center.z);
        offset.normalize();
        Heading heading = new Heading();
        heading.set(offset.x, offset.y, offset.z);
        // Find our facing angle.
        float currentAngle = (float)(-Math.toDegrees(heading.yaw) + 450) % 360;
        // True when the camera has moved into another quarter, and on any call before the first
        // build because position is still SIDE.
        return this.position != WheelSkidTrail.positionForAngle(currentAngle);
    }

}

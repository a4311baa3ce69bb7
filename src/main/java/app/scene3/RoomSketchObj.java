/*
 * Sketches a room from a stream of pose matrices. While its Support controller reports visible,
 * each translation either adds a floor corner or, near the first corner, closes the floor; a later
 * translation sets the height and adds the wall and top edges. SketchUpdateListener feeds the
 * matrices through dispatchUpdate, and state moves from FLOOR_CORNERS to UP_CEILING to FINISHED.
 * Every point change goes into one growing list, which is redrawn as a single LineStripObj child.
 */
package app.scene3;

import app.geometry2.Matrix42;
import camera.FovAdjustable;
import collection.InnerArray;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.ComposedObj;
import com.talrerel.osmose.visualization.gdxengine.basics3d.model.SimpleObj;
import app.geometry.Vector32;

public final class RoomSketchObj extends ComposedObj {
    /**
     * Support shared with the listeners wired in the constructor; remove detaches them, and show
     * and hide check it for null.
     */
    public Support controller;
    /**
     * Flat list drawn as one polyline: the floor corners, the repeated first corner, then the wall
     * and top points.
     */
    public final InnerArray<Vector32> points;
    public RoomBuildStep state = RoomBuildStep.FLOOR_CORNERS;
    public LineStripObj strip;
    public LineStripObj guideStrip;

    public RoomSketchObj(FovAdjustable fovAdjustable) {
        super(null);
        this.controller = new Support(this, fovAdjustable);
        this.points = new InnerArray<>();
        Support support = this.controller;
        SketchUpdateListener updateListener = new SketchUpdateListener(this);
        // A listener already on the controller is kept; only an empty slot gets this one.
        if (support.listener == null) {
            support.listener = updateListener;
        }
        // The controller starts inactive, with a separate listener stored as its sketch.
        support.active = false;
        support.sketch = new SketchUpdateListener(this);
    }

    public static void dispatchUpdate(RoomSketchObj sketch, Matrix42 matrix) {
        sketch.updateFromMatrix(matrix);
    }

    private void updateFromMatrix(Matrix42 matrix) {
        Vector32 localPoint = matrix.getTranslation();
        if (this.controller.getVisibility()) {
            // FINISHED has no case, so once the room is done, further poses are ignored.
            switch (this.state.ordinal()) {
                case 0:
                    // Closing needs at least 4 points and a pose within 150 units of the first
                    // corner. With p0..p3 stored and a pose 100 away, p0 is appended again to
                    // close the floor; with only 3 points, the same pose becomes another corner.
                    if (this.points.size > 3 && (this.points.get(0)).distance(localPoint) <= 150.0f) {
                        addPoint(this.points.get(0));
                        this.state = RoomBuildStep.UP_CEILING;
                        Support support = this.controller;
                        Vector32 initialPoint = this.points.get(0);
                        Vector32 distance = Vector32.UNIT_Y.copy();
                        // The controller switches to axis mode, anchored at the first corner along
                        // unit Y, unless it is already in that mode.
                        if (support.type != SupportKind.SUPPORT_AXIS) {
                            support.axisPoint = initialPoint;
                            support.origin = distance;
                            support.type = SupportKind.SUPPORT_AXIS;
                            break;
                        }
                    } else {
                        addPoint(localPoint);
                        break;
                    }
                break;
                case 1:
                    // The height pose is clamped so its y is never below the first corner's y.
                    if (localPoint.y < this.points.get(0).y) {
                        localPoint.y = this.points.get(0).y;
                    }
                    // The bound is taken before the loop, as the loop keeps adding points.
                    int floorEdges = this.points.size - 1;
                    for (int i = 0; i < floorEdges; i++) {
                        // Each floor edge appends three points: corner i, corner i raised by the
                        // pose's y, and corner i+1 raised. A closed square stored as
                        // p0,p1,p2,p3,p0 has 4 edges and gains 12 points. Only floor points are
                        // read, since i+1 never passes index floorEdges.
                        this.points.add(this.points.get(i));
                        Vector32 raisedPoint = this.points.get(i).copy();
                        raisedPoint.add(0.0f, localPoint.y, 0.0f);
                        this.points.add(raisedPoint);
                        Vector32 nextRaisedPoint = this.points.get(i + 1).copy();
                        nextRaisedPoint.add(0.0f, localPoint.y, 0.0f);
                        this.points.add(nextRaisedPoint);
                    }
                    // The loop uses add rather than addPoint, so the strip is rebuilt only once,
                    // here, with the final pose appended last.
                    addPoint(localPoint);
                    // The controller is hidden and the state becomes FINISHED, which leaves
                    // updateFromMatrix with no case to run.
                    this.controller.visible = false;
                    this.state = RoomBuildStep.FINISHED;
                    break;
            }
        }
    }

    public final void addPoint(Vector32 position) {
        // Each call rebuilds the whole strip: the old LineStripObj is removed and a new child is
        // drawn from all the points, so the cost grows with the list.
        this.points.add(position);
        SimpleObj previousStrip = this.strip;
        if (previousStrip != null) {
            previousStrip.remove();
        }
        this.strip = new LineStripObj(this, LineStripObj.defaultStyle, this.points);
    }

    @Override
    public final void show() {
        super.show();
        if (this.controller != null) {
            this.controller.visible = true;
        }
    }

    @Override
    public final void hide() {
        super.hide();
        if (this.controller != null) {
            this.controller.visible = false;
        }
    }

    @Override
    public final void remove() {
        // The points are cleared and the controller is made inactive with its sketch listener
        // dropped, before the object itself is removed.
        this.points.clear();
        if (this.controller != null) {
            Support support = this.controller;
            if (support.listener == null) {
                support.listener = null;
            }
            support.active = false;
            support.sketch = null;
        }
        super.remove();
    }
}

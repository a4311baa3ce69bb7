// Stand-in for ARCore's com.google.ar.core.Plane: a rectangle of extentX by extentZ around its center pose.
package com.google.ar.core;

import java.nio.FloatBuffer;

public class Plane implements Trackable {
    public enum Type {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL
    }

    private final Type type;
    private final Pose centerPose;
    private final float extentX;
    private final float extentZ;
    private TrackingState trackingState = TrackingState.TRACKING;
    private Plane subsumedBy;

    Plane(Type type, Pose centerPose, float extentX, float extentZ) {
        this.type = type;
        this.centerPose = centerPose;
        this.extentX = extentX;
        this.extentZ = extentZ;
    }

    public Type getType() {
        return type;
    }

    public Pose getCenterPose() {
        return centerPose;
    }

    public float getExtentX() {
        return extentX;
    }

    public float getExtentZ() {
        return extentZ;
    }

    /** The boundary in the plane's local x/z coordinates, two floats a vertex. */
    public FloatBuffer getPolygon() {
        float hx = extentX / 2f, hz = extentZ / 2f;
        return FloatBuffer.wrap(new float[] {-hx, -hz, hx, -hz, hx, hz, -hx, hz});
    }

    public boolean isPoseInPolygon(Pose pose) {
        float[] local = centerPose.inverse().rotateVector(new float[] {
            pose.tx() - centerPose.tx(), pose.ty() - centerPose.ty(), pose.tz() - centerPose.tz()});
        return Math.abs(local[0]) <= extentX / 2f && Math.abs(local[2]) <= extentZ / 2f;
    }

    public Plane getSubsumedBy() {
        // Nothing sets this here, so it stays null, while ARCore gives the plane that has merged
        // this one.
        return subsumedBy;
    }

    @Override
    public TrackingState getTrackingState() {
        return trackingState;
    }

    @Override
    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }
}

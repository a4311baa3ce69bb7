/*
 * Keeps a camera's position, direction, up vector and trackball center, read once in the
 * constructor, so the view can be put back later through the getters.
 */
package com.talrerel.osmose.visualization.gdxengine.basics3d.model.manip;

import app.geometry.Vector32;
import app.render.CameraWrapper;

import camera.FovAdjustable;

/**
 * Where a camera was, what it looked at and its trackball center, kept to put it back later.
 */
public final class CameraDataSnapshot {
    private final Vector32 camPos;
    private final Vector32 camDir;
    private final Vector32 camUp;
    private final Vector32 camCenter;

    public CameraDataSnapshot(FovAdjustable camera, Vector32 center) {
        // A camera that is not a CameraWrapper fails here with a ClassCastException.
        CameraWrapper wrapper = (CameraWrapper) camera;
        this.camPos = wrapper.getPosition();
        this.camDir = wrapper.getDirection();
        this.camUp = wrapper.getUp();
        this.camCenter = center.copy();
    }

    /**
     * Returns the vector stored at construction; the center is held through its own copy().
     */
    public Vector32 getCamPos() {
        return camPos;
    }

    public Vector32 getCamDir() {
        return camDir;
    }

    public Vector32 getCamUp() {
        return camUp;
    }

    public Vector32 getCamCenter() {
        return camCenter;
    }
}

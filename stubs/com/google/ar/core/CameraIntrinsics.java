// Stand-in for ARCore's com.google.ar.core.CameraIntrinsics.
package com.google.ar.core;

public class CameraIntrinsics {
    private final int width;
    private final int height;
    private final float focalX;
    private final float focalY;

    CameraIntrinsics(int width, int height, float focalX, float focalY) {
        this.width = width;
        this.height = height;
        this.focalX = focalX;
        this.focalY = focalY;
    }

    public int[] getImageDimensions() {
        return new int[] {width, height};
    }

    public float[] getFocalLength() {
        return new float[] {focalX, focalY};
    }

    public float[] getPrincipalPoint() {
        // Fixed at the image center here, while ARCore reports the calibrated point.
        return new float[] {width / 2f, height / 2f};
    }
}

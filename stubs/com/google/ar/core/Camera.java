// Stand-in for ARCore's com.google.ar.core.Camera: the device camera of one frame.
package com.google.ar.core;

public class Camera {
    private final TrackingState trackingState;
    private final Pose pose;
    private final CameraIntrinsics imageIntrinsics;
    private final CameraIntrinsics textureIntrinsics;

    Camera(TrackingState trackingState, Pose pose, CameraIntrinsics imageIntrinsics, CameraIntrinsics textureIntrinsics) {
        this.trackingState = trackingState;
        this.pose = pose;
        this.imageIntrinsics = imageIntrinsics;
        this.textureIntrinsics = textureIntrinsics;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public Pose getPose() {
        return pose;
    }

    public Pose getDisplayOrientedPose() {
        // This gives the same pose as getPose, while ARCore turns it to match the display's
        // orientation.
        return pose;
    }

    public CameraIntrinsics getImageIntrinsics() {
        return imageIntrinsics;
    }

    public CameraIntrinsics getTextureIntrinsics() {
        return textureIntrinsics;
    }
}

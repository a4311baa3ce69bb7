// Stand-in for ARCore's com.google.ar.core.HitResult.
package com.google.ar.core;

public class HitResult {
    private final Pose hitPose;
    private final Trackable trackable;

    HitResult(Pose hitPose, Trackable trackable) {
        this.hitPose = hitPose;
        this.trackable = trackable;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    public Trackable getTrackable() {
        return trackable;
    }

    public Anchor createAnchor() {
        return trackable.createAnchor(hitPose);
    }
}

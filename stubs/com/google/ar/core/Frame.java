// Stand-in for ARCore's com.google.ar.core.Frame: one camera update of a session, whose camera tracks
// (the session's still camera).
package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

public class Frame {
    private final Session session;
    private final Camera camera;
    private final LightEstimate lightEstimate;

    Frame(Session session) {
        this.session = session;
        CameraIntrinsics intrinsics = new CameraIntrinsics(640, 480, 500f, 500f);
        this.camera = new Camera(TrackingState.TRACKING, Session.CAMERA_POSE, intrinsics, intrinsics);
        this.lightEstimate = new LightEstimate(LightEstimate.State.NOT_VALID, 0f);
    }

    public Camera getCamera() {
        return camera;
    }

    public LightEstimate getLightEstimate() {
        return lightEstimate;
    }

    /** Planes of the session whose polygon contains the point straight below the camera: that point on each. */
    public List<HitResult> hitTest(float xPx, float yPx) {
        ArrayList<HitResult> hits = new ArrayList<>();
        for (Plane plane : session.getAllTrackables(Plane.class)) {
            Pose center = plane.getCenterPose();
            Pose hit = new Pose(new float[] {camera.getPose().tx(), center.ty(), camera.getPose().tz()},
                    center.getRotationQuaternion());
            if (plane.isPoseInPolygon(hit)) {
                hits.add(new HitResult(hit, plane));
            }
        }
        return hits;
    }
}

// Stand-in for ARCore's com.google.ar.core.Session: on a supported device (ArCoreApk) a session opens,
// and each update gives a frame of a still camera, held 1.2 m above the floor and looking 45 degrees
// down. From the third update on (unless plane finding is disabled) it tracks one floor plane, 4 m by
// 4 m, centred where the camera's view meets it, 1.2 m below and 1.2 m in front of the camera. On an
// unsupported device no session can be created.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

import java.util.ArrayList;
import java.util.Collection;

public class Session {
    /** The still camera's pose: at the origin, turned 45 degrees down about x. */
    static final Pose CAMERA_POSE = new Pose(new float[] {0f, 0f, 0f}, new float[] {-0.38268343f, 0f, 0f, 0.9238795f});

    private final ArrayList<Trackable> trackables = new ArrayList<>();
    private Config config;
    private boolean resumed;
    private int cameraTextureName;
    private int updates;

    public Session(Context context) throws UnavailableDeviceNotCompatibleException {
        if (!ArCoreApk.getInstance().checkAvailability(context).isSupported()) {
            throw new UnavailableDeviceNotCompatibleException("ARCore is not supported on this device");
        }
    }

    public void configure(Config config) {
        this.config = config;
    }

    public void resume() throws CameraNotAvailableException {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void close() {
        resumed = false;
        trackables.clear();
    }

    public Frame update() throws CameraNotAvailableException {
        if (!resumed) {
            throw new CameraNotAvailableException("Session is not resumed");
        }
        updates++;
        boolean findsPlanes = config == null || config.getPlaneFindingMode() != Config.PlaneFindingMode.DISABLED;
        if (updates >= 3 && trackables.isEmpty() && findsPlanes) {
            trackables.add(new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING,
                    new Pose(new float[] {0f, -1.2f, -1.2f}, new float[] {0f, 0f, 0f, 1f}), 4f, 4f));
        }
        return new Frame(this);
    }

    public void setCameraTextureName(int textureId) {
        cameraTextureName = textureId;
    }

    public void setDisplayGeometry(int rotation, int widthPx, int heightPx) {
    }

    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> filterType) {
        ArrayList<T> result = new ArrayList<>();
        for (Trackable trackable : trackables) {
            if (filterType.isInstance(trackable)) {
                result.add(filterType.cast(trackable));
            }
        }
        return result;
    }
}

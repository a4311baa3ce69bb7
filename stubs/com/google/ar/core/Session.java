// Stand-in for ARCore's com.google.ar.core.Session: on this device no session can be created.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

import java.util.ArrayList;
import java.util.Collection;

public class Session {
    private final ArrayList<Trackable> trackables = new ArrayList<>();
    private Config config;
    private boolean resumed;
    private int cameraTextureName;

    public Session(Context context) throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException("ARCore is not supported on this device");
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

/*
 * Holds at most one ServerCapture reference, null after clear, and forwards photo lookup,
 * ordering, hashing and equality to it through the CommonUtils null-aware helpers. The wrapper
 * counts as empty when there is no capture or the capture has no photo.
 */
package com.talrerel.osmose.core.model.objects.runtime.environments;

import app.util2.CommonUtils;

import com.talrerel.osmose.core.model.objects.server.ServerCapture;

/**
 * Part of EnvironmentManager representing a server capture.
 * It's basically a wrapper around {@link ServerCapture}.
 * @see EnvironmentManager
 * @see ServerCapture
 */
public class ServerCaptures implements EnvironmentInterface<ServerCaptures> {

    private ServerCapture serverCapture;

    @Override
    public void clear() {
        serverCapture = null;
    }

    @Override
    public int environmentHashCode() {
        return CommonUtils.combineHash(0, serverCapture);
    }

    @Override public boolean equals(Object o) {
        if (this == o) { return true; }
        if ((o == null) || (getClass() != o.getClass())) { return false; }
        return this.environmentEquals((ServerCaptures) o);
    }

    @Override public int hashCode() {
        return this.environmentHashCode();
    }

    @Override
    public boolean isEmpty() {
        return (serverCapture == null) || (serverCapture.photo() == null);
    }

    @Override
    public String mainPhoto() {
        return (!isEmpty()) ? serverCapture.mainPhoto() : null;
    }

    @Override
    public void prepareForCreation(boolean clone) {
        // removeAllIds does nothing here, so preparing for creation leaves the capture untouched
        // whatever the clone flag.
        removeAllIds();
    }

    @Override
    public void removeAllIds() {
        // Nothing to remove
    }

    public void set(ServerCapture serverCapture) {
        this.serverCapture = serverCapture;
    }

    @Override
    public int compareTo(ServerCaptures compared) {
        return CommonUtils.compareNullable(serverCapture, compared.serverCapture);
    }

    @Override
    public void copyIn(ServerCaptures copy) {
        copy.clear();
        // The target receives this same ServerCapture reference, so both wrappers share one
        // object.
        copy.serverCapture = this.serverCapture;
    }

    @Override
    public boolean environmentEquals(ServerCaptures compared) {
        return CommonUtils.equalsNullable(serverCapture, compared.serverCapture);
    }

    public ServerCapture capture() {
        return this.serverCapture;
    }

}

// Stand-in for ARCore's com.google.ar.core.Trackable.
package com.google.ar.core;

public interface Trackable {
    TrackingState getTrackingState();

    Anchor createAnchor(Pose pose);
}

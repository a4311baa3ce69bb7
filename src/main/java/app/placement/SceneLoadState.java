package app.placement;

/**
 * State of the scene loads run on a tracking controller: whether a camera position was set (the
 * loaded items are then put where the camera looks) and whether refreshing the scene is deferred
 * to the owner, which refreshes once a batch of loads has ended.
 */
public final class SceneLoadState {
    public final TrackingController owner;
    public boolean cameraPosSet;
    private boolean deferred;

    public SceneLoadState(TrackingController owner) {
        this.owner = owner;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }
}

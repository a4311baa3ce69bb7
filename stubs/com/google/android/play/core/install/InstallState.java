// Stand-in for Play Core's InstallState (com.google.android.play:app-update, not served): the
// status of an update download.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}

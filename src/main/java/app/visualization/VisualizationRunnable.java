/*
 * Runnable that does one of three ArFragment tasks chosen by kind. 0 pauses the fragment, and 1
 * clears the 3D view's background while the fragment is resumed. Any other value syncs the shown
 * 3D mode with the project's mode by comparing scene resource ids.
 */
package app.visualization;

import app.context.AppContext;
import app.configurator4.ConfiguratorPresenter;
import app.util3.ModeScenesKt;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.talrerel.osmose.android.monsieurmeuble.R;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;

public final class VisualizationRunnable implements Runnable {
    public final int kind;
    public final ArFragment fragment;

    public VisualizationRunnable(ArFragment arFragment, int i) {
        this.kind = i;
        this.fragment = arFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ArFragment arFragment = this.fragment;
        switch (i) {
            case 0:
                arFragment.onPause();
                return;
            case 1:
                if (arFragment.isResumed()) {
                    arFragment.requireActivity().findViewById(R.id.fragment_visualization_3d).setBackground(null);
                }
                return;
            default: {
                // Applies the project's 3D mode when it differs from the one currently shown.
                Mode3d newMode = ((ConfiguratorPresenter) AppContext.presenter()).projectStateStore.mode3d;
                int currentIndex = ModeScenesKt.modeToResourceId(arFragment.currentMode);
                int newIndex = ModeScenesKt.modeToResourceId(newMode);
                if (newIndex != currentIndex) {
                    // Entering a camera mode from a non-camera one: switch, then start and resume
                    // the AR session only if it was not running, so a live session is not
                    // restarted.
                    if (newMode.useCamera() && !arFragment.currentMode.useCamera()) {
                        boolean running = arFragment.isSessionRunning();
                        arFragment.switchMode(newIndex);
                        if (!running) {
                            arFragment.startSession();
                            arFragment.resumeSession();
                        }
                    } else if (arFragment.currentMode.useCamera()) {
                        app.visualization.IndexedTargetRunnable task = new app.visualization.IndexedTargetRunnable(newIndex, 2, arFragment);
                        Completable.fromRunnable(task).subscribeOn(Schedulers.io()).subscribe();
                    } else {
                        arFragment.switchMode(newIndex);
                    }
                } else {
                    // Same scene, so no switch happens and only the fragment's unchanged callback
                    // runs.
                    arFragment.onModeUnchanged.invoke();
                }
                // Recorded in every case, so the next run compares against it even while a
                // background switch is still running.
                arFragment.currentMode = newMode;
                return;
            }
        }
    }
}

/*
 * Runnable that performs one of four actions on a ChooserController, chosen by kind: refresh the
 * selected chooser's title, refresh the controller, refresh the selected chooser's guidance text,
 * or update the controller. Title and guidance refreshes happen only when the controller is ready
 * and a chooser is selected. Even then, they are deferred through the container's runWhenReady
 * rather than run at once.
 */
package app.ui2;

import app.chooser.tools.ChooserTitleUpdater;
import app.chooser.tools.GuidanceTextUpdater;
import app.configurator.ChooserCallbacks;

import com.talrerel.osmose.android.activities.fragments.visualization.choosers.Chooser_Container;

public final class ChooserRunnable implements Runnable {
    public final int kind;
    public final ChooserController controller;

    public ChooserRunnable(ChooserController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Nothing happens if the controller is not ready or no chooser is selected. The
                // cast assumes the selected chooser is a Chooser_Container.
                if (controller.ready) {
                    ChooserCallbacks chooser = controller.getListeners().selectedChooser;
                    if (chooser != null) {
                        Chooser_Container container = (Chooser_Container) chooser;
                        ChooserTitleUpdater titleUpdater = new ChooserTitleUpdater(container);
                        container.runWhenReady(titleUpdater);
                    }
                }
                return;
            case 1:
                controller.refresh();
                return;
            case 2:
                // Same guards as kind 0, but the container receives a GuidanceTextUpdater instead
                // of a title updater.
                if (controller.ready) {
                    ChooserCallbacks chooser = controller.getListeners().selectedChooser;
                    if (chooser != null) {
                        Chooser_Container container = (Chooser_Container) chooser;
                        GuidanceTextUpdater guidanceUpdater = new GuidanceTextUpdater(container);
                        container.runWhenReady(guidanceUpdater);
                    }
                }
                return;
            // Kind 3 and any other unlisted value land here.
            default:
                controller.update();
                return;
        }
    }
}

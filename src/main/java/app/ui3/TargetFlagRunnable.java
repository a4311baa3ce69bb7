package app.ui3;

import app.ui3.ViewFader;
import app.visualization.ArFragment;

/**
 * The app's runnables that carry one target and one flag, merged into one class: kind picks the
 * action and the target's type.
 * - 3: target the 3D fragment: its AR tracking starts (flag true) or stops (flag false).
 * - 4: target a view fader: the view fades (animated when the flag is set).
 */
public final class TargetFlagRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final boolean flag;

    public TargetFlagRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ArFragment fragment = (ArFragment) target;
                if (flag) {
                    fragment.startArTracking();
                } else {
                    fragment.stopArTracking();
                }
                return;
            default:
                ((ViewFader) target).fade(flag);
                return;
        }
    }
}

package app.home;

import android.view.View;

/**
 * The app's delayed view actions, chosen by kind. Kind 2 runs once a home photo is shown: the
 * solid colour put behind it while loading is taken away.
 */
public final class DelayedViewAction implements Runnable {
    public final View view;
    public final int kind;

    public DelayedViewAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                view.setBackground(null);
                break;
            default:
                break;
        }
    }
}

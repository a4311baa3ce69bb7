/*
 * Frame task that calls its owner's render callback for phase 0 and its update callback for any
 * other phase.
 */
package app.lifecycle;

import tasks.Task2;

public final class PhaseRunnable implements Task2 {

    public final int phase;
    public final RenderLoopHandler owner;

    public PhaseRunnable(RenderLoopHandler owner, int phase) {
        this.phase = phase;//render or update
        this.owner = owner;
    }
    @Override
    public final void run()
    {
        switch(this.phase)
        {
        case 0:
            this.owner.onRender();
            return;
        default:
            this.owner.onUpdate();
            return;
        }
    };
}

/*
 * Base for objects tied to the frame loop. Construction hooks viewport-resize events and registers
 * render and update tasks, which call onRender and onUpdate. unregister detaches all three hooks,
 * so until it is called the instance keeps receiving frame calls.
 */
package app.lifecycle;

import app.scene3.UpdateDispatcher;
import app.geometry.Vec2;
import events.EventBus;
import events.FrameEvent;
import scene2.SceneListener;

public abstract class RenderLoopHandler {

    public abstract void onUpdate();
    public abstract void onRender();

    public final UpdateDispatcher beginUpdateHook = new UpdateDispatcher(this, 11);
    public final PhaseRunnable renderHook = new PhaseRunnable(this, 0);
    public final PhaseRunnable updateHook = new PhaseRunnable(this, 1);

    public RenderLoopHandler() {
        EventBus.viewportResized.addListener(this.beginUpdateHook);
        FrameEvent.RENDER.register(this.renderHook);
        FrameEvent.UPDATE.register(this.updateHook);
    }

    public void unregister() {
        EventBus.viewportResized.removeListener(this.beginUpdateHook);
        FrameEvent.RENDER.unconnect(this.renderHook);
        FrameEvent.UPDATE.unconnect(this.updateHook);
    }

    public abstract int getPriority();
    public abstract void setPosition(Vec2 position);
    public abstract SceneListener createScene();

    public abstract boolean isReady();
}

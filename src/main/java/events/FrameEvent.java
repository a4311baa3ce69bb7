package events;

import java.util.concurrent.CopyOnWriteArrayList;

import app.events.GlobalListeners;
import tasks.Task2;

/**
 * The phases of one frame, in the order the render loop triggers them; each phase runs the tasks
 * registered with it, in registration order.
 */
public enum FrameEvent implements Clearable {
    BEGIN_UPDATE,
    UPDATE,
    END_UPDATE,
    PRE_RENDER,
    BEGIN_RENDER,
    RENDER,
    END_RENDER,
    POST_RENDER;

    // A task may unconnect itself while the phase runs.
    public final CopyOnWriteArrayList<Task2> tasks = new CopyOnWriteArrayList<>();

    // Each phase is a global listener, so the 3D view's teardown drops its scene's tasks with the
    // others' and the next scene starts fresh.
    FrameEvent() {
        GlobalListeners.getListeners().add(this);
    }

    @Override
    public final void clear() {
        tasks.clear();
    }

    public final void register(Task2 task) {
        tasks.add(task);
    }

    public final void unconnect(Task2 task) {
        tasks.remove(task);
    }

    public final void trigger() {
        for (Task2 task : tasks) {
            task.run();
        }
    }
}

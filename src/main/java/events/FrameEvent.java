package events;

import java.util.concurrent.CopyOnWriteArrayList;

import tasks.Task2;

/**
 * The phases of one frame, in the order the render loop triggers them; each phase runs the tasks
 * registered with it, in registration order.
 */
public enum FrameEvent {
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

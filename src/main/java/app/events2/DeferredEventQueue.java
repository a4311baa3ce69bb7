/*
 * Keeps one task queue per frame event and drains it when that event fires. The constructor
 * registers a drain callback on each event.
 */
package app.events2;

import events.FrameEvent;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumMap;

public final class DeferredEventQueue {
  public final EnumMap<FrameEvent, Deque<Runnable>> queues = new EnumMap<>(FrameEvent.class);

  public DeferredEventQueue() {
    for (final FrameEvent event : FrameEvent.values()) {
      this.queues.put(event, new ArrayDeque<>());
      event.register(() -> runQueued(event));
    }
  }

  // Runs and empties the tasks queued for the given frame event.
  private void runQueued(final FrameEvent eventKey) {
    final Deque<Runnable> queue = queues.get(eventKey);
    // The loop rechecks for emptiness, so tasks queued during the drain run in the same pass. A
    // task that throws stops the drain and leaves the rest queued.
    while (!queue.isEmpty()) {
      queue.pop().run();
    }
  }
}

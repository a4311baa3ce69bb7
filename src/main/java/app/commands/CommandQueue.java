/*
 * Wraps the unbounded deque that commands are appended to. On construction it registers a
 * RunnableTask over that same deque with EventBus.onStart.
 */
package app.commands;

import app.scene7.RunnableTask;
import events.EventBus;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import events.ListenerBuilder;

public final class CommandQueue {
  public final LinkedBlockingDeque<Command> queue = new LinkedBlockingDeque<Command>();

  public CommandQueue() {
    final ListenerBuilder builder = EventBus.onStart;
    final LinkedBlockingDeque<Command> queue = this.queue;
    Objects.requireNonNull(queue);
    builder.register(new RunnableTask(queue, 1));
  }
}

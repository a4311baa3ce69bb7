/*
 * Collects Task2 callbacks and runs all of them on fire; clear removes them so later fires run
 * nothing.
 */
package events;

import collection.InnerArray;
import collection.InnerArrayIterator;
import tasks.Task2;

public final class ListenerBuilder implements Clearable {
  public final InnerArray<Task2> items = new InnerArray<>();

  public final void register(Task2 task) {
    items.add(task);
  }

  public final void fire() {
    InnerArrayIterator iterator = items.iterator();
    // A task that throws ends the loop, so the tasks after it do not run.
    while (iterator.hasNext()) {
      ((Task2) iterator.next()).run();
    }
  }

  @Override
  public final void clear() {
    items.clear();
  }
}

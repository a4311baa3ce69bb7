/*
 * Base unit of work for the shared command queue: subclasses supply run and rollback, and enqueue
 * appends the command to the CommandBus queue. execute runs the command, then runs each
 * sub-command in order, then calls the after hook once. On any exception, a command without an
 * error handler rethrows it. A command with a handler reports the exception, calls rollback and
 * drops the handler, so a second failure of the same command is rethrown.
 */
package app.commands;

import app.errors.EngineException;
import app.errors.ModelException;
import app.errors.RenderException;
import app.errors.ResourceException;
import app.errors.SceneException;
import app.callbacks.Callback0;
import app.placement.TrackingController;
import collection.InnerArray;
import collection.InnerArrayIterator;

public abstract class Command {
  public int index;
  public Callback0 afterHook;
  public ErrorHandler errorHandler;
  public final InnerArray subCommands = new InnerArray();

  public String name = "abstract";
  public abstract void run(final TrackingController viewCallback)
      throws EngineException, ResourceException, ModelException, SceneException, RenderException;

  public abstract void rollback(final TrackingController viewCallback);

  public final void enqueue() {
    CommandBus.getBus().queue.add(this);
  }

  public final void execute(final TrackingController viewCallback)
      throws EngineException, ResourceException, ModelException, SceneException, RenderException {
    try {
      run(viewCallback);
      // Sub-commands get run, not execute, so their own hooks and error handlers are never
      // triggered from here.
      InnerArrayIterator it = subCommands.iterator();
      while (it.hasNext()) ((Command) it.next()).run(viewCallback);
      if (afterHook != null) {
        afterHook.call();
        // Cleared after one call so that executing the command again does not fire the hook again.
        afterHook = null;
      }
    } catch (final Exception e) {
      if (errorHandler == null) throw e;
      errorHandler.handleError(e);
      rollback(viewCallback);
      errorHandler = null;
    }
  }

  @Override
  public String toString() {
    return "Command : " + name;
  }
}

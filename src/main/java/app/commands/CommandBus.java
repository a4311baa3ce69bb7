/*
 * Holds the single process-wide CommandQueue that every Command.enqueue adds to.
 */
package app.commands;

public abstract class CommandBus {
  public static final CommandQueue bus = new CommandQueue();

  public static CommandQueue getBus() {
    return bus;
  }
}

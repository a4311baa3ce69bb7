/*
 * Receives an exception caught by Command.execute before that command rolls back.
 */
package app.commands;

public interface ErrorHandler {
  public void handleError(Exception e);
}

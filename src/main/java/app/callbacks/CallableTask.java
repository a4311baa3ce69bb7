/*
 * Marks a raw Callable as a task type and adds no methods of its own.
 */
package app.callbacks;

import java.util.concurrent.Callable;

public interface CallableTask extends Callable {}

package tasks;

/**
 * A piece of work run when an event fires (frame phases, listener builders).
 */
public interface Task2 {
    void run();
}

/*
 * Holds one shared default SelectionRenderer, built once with 8.
 */
package app.concurrent;

import app.core.SelectionRenderer;

public interface ExecutorDefaults {
    public static final SelectionRenderer DEFAULT_POLICY = new SelectionRenderer(8);
}

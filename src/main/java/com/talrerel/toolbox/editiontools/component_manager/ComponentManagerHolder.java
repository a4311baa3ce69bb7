/*
 * Lazily creates one shared ComponentManager on the first getInstance call. disposeAll disposes
 * that manager's engines and then clears the field, so the next getInstance call builds a fresh
 * manager.
 */
package com.talrerel.toolbox.editiontools.component_manager;

import events.EventBus;
import app.component.ComponentTask;

/**
 * Holds the shared {@link ComponentManager}.
 */
public abstract class ComponentManagerHolder {

    /**
     * The shared ComponentManager, created on first use.
     */
    public static ComponentManager instance = null;

    /**
     * Dispose the ComponentManager
     */
    public static void disposeAll() {
        destroyInstance();
    }

    public static ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager(null);
            // This runs each time a new manager is created, so calling getInstance after
            // disposeAll registers another ComponentTask on onStop.
            EventBus.onStop.register(new ComponentTask(1));
        }
        return instance;
    }

    private static void destroyInstance() {
        ComponentManager.disposeEngines(instance);
        instance = null;
    }
}

/*
 * Lazily creates the shared ComponentSession and, on creation, registers a stop task that
 * unregisters its component and clears the field, so the next getInstance builds afresh.
 */
package app.component;

import events.EventBus;

/**
 * Détient la session de composant courante
 */
public abstract class ComponentHolder {

	public static ComponentSession instance;


	private static void dispose() {
		ComponentSession.getComponent(instance).unregister();
		instance = null;
	}

	public static void release() {
		ComponentHolder.dispose();
	}

	public static ComponentSession getInstance() {
		if (instance == null) {
			EventBus.onStop.register(new ComponentTask(0));
			instance = new ComponentSession(null);
		}
		return instance;
	}
}

package graph;

import java.util.HashMap;
import java.util.Map;

import platform.Provider;

/**
 * Maps an interface to the provider that yields its implementation, so that scene parts find
 * the shared objects (mesh merger, listeners) registered by the game.
 */
public abstract class SceneGraph {
    public final Map<Class<?>, Provider> factories = new HashMap<>();
}

package app.bridge;

import kotlin.coroutines.Continuation;

/**
 * Declares a suspending lookup of a value by key, plus a keyed store of a value onto a target
 * object.
 */
public interface ScriptBridge {
    Object requestValue(String key, Continuation<Object> continuation);

    void store(Object target, String key, Object value);
}

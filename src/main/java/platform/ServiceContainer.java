package platform;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds a provider per service type and builds each service lazily, the first time it is
 * requested; later requests return the same instance.
 */
public class ServiceContainer {
    public final Map<Class<?>, Provider> providers = new HashMap<>();
    public final Map<Class<?>, Object> instances = new HashMap<>();

    public final void register(Class<?> type, Provider provider) {
        providers.put(type, provider);
        instances.remove(type);
    }

    public final synchronized Object get(Class<?> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            Provider provider = providers.get(type);
            if (provider == null) {
                throw new IllegalStateException("No service registered for " + type.getName());
            }
            instance = provider.create();
            instances.put(type, instance);
        }
        return instance;
    }
}

// Stand-in for Bukkit's ServicesManager: one provider per service class.
package org.bukkit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServicesManager {
    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public <T> void register(final Class<T> service, final T provider) {
        providers.put(service, provider);
    }

    /** The provider of the service, or null. */
    public <T> T load(final Class<T> service) {
        return service.cast(providers.get(service));
    }
}

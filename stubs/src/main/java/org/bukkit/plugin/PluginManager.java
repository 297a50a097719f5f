// Stand-in for Bukkit's PluginManager: the loaded plugins by name, and the event handlers that
// listeners register, called by priority and skipping cancelled events where they ask to.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new CopyOnWriteArrayList<>();

    public void addPlugin(final String name, final Plugin plugin) {
        plugins.put(name, plugin);
    }

    public Plugin getPlugin(final String name) {
        return plugins.get(name);
    }

    /**
     * Unlike Bukkit, this finds only public handlers and ignores the plugin, even a disabled one.
     */
    public void registerEvents(final Listener listener, final Plugin plugin) {
        final List<Map.Entry<Listener, Method>> all = new ArrayList<>(handlers);
        for (final Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                all.add(new AbstractMap.SimpleImmutableEntry<>(listener, method));
            }
        }
        all.sort(Comparator.comparing(entry -> entry.getValue().getAnnotation(EventHandler.class).priority()));
        handlers.clear();
        handlers.addAll(all);
    }

    /**
     * Unlike Bukkit, this does not check that async events are called off the main thread and sync
     * ones on it.
     */
    public void callEvent(final Event event) {
        for (final Map.Entry<Listener, Method> handler : handlers) {
            final Method method = handler.getValue();
            if (!method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (method.getAnnotation(EventHandler.class).ignoreCancelled()
                    && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                method.invoke(handler.getKey(), event);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + method);
                ex.printStackTrace();
            }
        }
    }
}

// Stand-in for Bukkit's configuration sections: values by dotted path, nested sections as maps.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public Object get(final String path) {
        final int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        final ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
        return section == null ? null : section.get(path.substring(dot + 1));
    }

    /**
     * Sets a value, making the sections on the way; null removes it. An array is kept as a list,
     * as it reads back after a save.
     */
    public void set(final String path, final Object value) {
        final int dot = path.indexOf('.');
        if (dot >= 0) {
            final String first = path.substring(0, dot);
            final ConfigurationSection section = getConfigurationSection(first);
            (section == null ? createSection(first) : section).set(path.substring(dot + 1), value);
        } else if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value instanceof Object[] ? new ArrayList<>(Arrays.asList((Object[]) value)) : value);
        }
    }

    public boolean contains(final String path) {
        return get(path) != null;
    }

    public boolean isSet(final String path) {
        return get(path) != null;
    }

    /** The keys of this section, in a new set the caller may change. */
    public Set<String> getKeys(final boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }

    public String getString(final String path) {
        final Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(final String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(final String path, final boolean def) {
        final Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public List<?> getList(final String path) {
        final Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public ConfigurationSection getConfigurationSection(final String path) {
        final Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public ConfigurationSection createSection(final String path) {
        final ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }
}

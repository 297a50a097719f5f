// Stand-in for Bukkit's YamlConfiguration, on SnakeYAML. Item stacks are written under the tag !item.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    private static final Tag ITEM = new Tag("!item");

    /**
     * A failed load is printed to standard error here, not logged at SEVERE through the server
     * logger as Bukkit does.
     */
    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.load(file);
            }
        } catch (IOException | InvalidConfigurationException ex) {
            System.err.println("Cannot load " + file + ": " + ex);
        }
        return config;
    }

    private static Yaml yaml() {
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        final Representer representer = new Representer(options) {
            {
                // Bukkit writes an item stack as a map with an "==" class key and its serialized
                // fields; this stub tags it !item and keeps only type and amount.
                representers.put(ItemStack.class, data -> {
                    final Map<String, Object> map = new LinkedHashMap<>();
                    map.put("type", ((ItemStack) data).getType().name());
                    map.put("amount", ((ItemStack) data).getAmount());
                    return representMapping(ITEM, map, DumperOptions.FlowStyle.AUTO);
                });
            }
        };
        final SafeConstructor constructor = new SafeConstructor(new LoaderOptions()) {
            {
                yamlConstructors.put(ITEM, new AbstractConstruct() {
                    @Override
                    public Object construct(final Node node) {
                        final Map<Object, Object> map = constructMapping((MappingNode) node);
                        return new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
                    }
                });
            }
        };
        return new Yaml(constructor, representer, options);
    }

    @Override
    public String saveToString() {
        return yaml().dump(toMap(this));
    }

    @Override
    public void loadFromString(final String contents) throws InvalidConfigurationException {
        final Object data;
        try {
            data = yaml().load(contents);
        } catch (YAMLException | ClassCastException ex) {
            throw new InvalidConfigurationException(ex);
        }
        values.clear();
        if (data instanceof Map) {
            fill(this, (Map<?, ?>) data);
        } else if (data != null) {
            throw new InvalidConfigurationException(new IllegalArgumentException("Top level is not a map"));
        }
    }

    private static Map<String, Object> toMap(final ConfigurationSection section) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (final String key : section.getKeys(false)) {
            final Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return map;
    }

    private static void fill(final ConfigurationSection section, final Map<?, ?> map) {
        for (final Map.Entry<?, ?> entry : map.entrySet()) {
            final String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                fill(section.createSection(key), (Map<?, ?>) entry.getValue());
            } else {
                section.set(key, entry.getValue());
            }
        }
    }
}

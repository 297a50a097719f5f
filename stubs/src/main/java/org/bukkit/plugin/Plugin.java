// Stand-in for Bukkit's Plugin: what the server knows of a loaded plugin, here only that it is one.
package org.bukkit.plugin;

public interface Plugin {
}

// Stand-in for Bukkit's Server interface: the members the plugin and the other stand-ins call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    /** The online player with this name, ignoring case, or null. */
    Player getPlayer(String name);

    BukkitScheduler getScheduler();

    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    CommandMap getCommandMap();
}

// Stand-in for the Essentials host plugin: its warps and its users (jail state and /back).
package com.earth2me.essentials;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Essentials implements Plugin {
    private final Warps warps = new Warps();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Location jail;

    /** The jail is one fixed place in the world. */
    public Essentials(final World world) {
        jail = new Location(world, 1000.5, 5, 1000.5);
    }

    public Warps getWarps() {
        return warps;
    }

    public User getUser(final Player player) {
        return users.computeIfAbsent(player.getName().toLowerCase(), name -> new User(player, jail));
    }

    /** The user of that name: one seen before, else an online player; null for anyone else. */
    public User getUser(final String name) {
        final User user = users.get(name.toLowerCase());
        final Player online = Bukkit.getPlayer(name);
        return user != null || online == null ? user : getUser(online);
    }
}

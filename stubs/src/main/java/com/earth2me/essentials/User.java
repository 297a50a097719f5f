// Stand-in for an Essentials user: the player, the jail state and the place /back returns to.
package com.earth2me.essentials;

import net.ess3.api.events.JailStatusChangeEvent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class User {
    private final Player base;
    private final Location jail;
    private final Teleport teleport;
    private volatile boolean jailed;

    User(final Player base, final Location jail) {
        this.base = base;
        this.jail = jail;
        this.teleport = new Teleport(base);
    }

    public Player getBase() {
        return base;
    }

    public Teleport getTeleport() {
        return teleport;
    }

    public boolean isJailed() {
        return jailed;
    }

    /** Jailing sends the player to the jail, remembering where they were; each change is announced. */
    public void setJailed(final boolean jailed) {
        this.jailed = jailed;
        if (jailed) {
            teleport.setLastLocation(base.getLocation());
            base.teleport(jail);
        }
        Bukkit.getPluginManager().callEvent(new JailStatusChangeEvent(this, jailed));
    }
}

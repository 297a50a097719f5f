// Stand-in for Essentials' teleport of a user: /back to the last remembered location.
package com.earth2me.essentials;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Teleport {
    private final Player player;
    private volatile Location lastLocation;

    Teleport(final Player player) {
        this.player = player;
    }

    void setLastLocation(final Location location) {
        lastLocation = location;
    }

    public void back() throws Exception {
        if (lastLocation == null) {
            throw new Exception("There is no previous location to go back to.");
        }
        player.teleport(lastLocation);
    }
}

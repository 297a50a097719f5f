// Stand-in for Essentials' warps: named locations.
package com.earth2me.essentials;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.earth2me.essentials.commands.WarpNotFoundException;
import net.ess3.api.InvalidWorldException;
import org.bukkit.Location;

public class Warps {
    /**
     * Warps live only in memory here; Essentials saves each warp to a file.
     */
    private final Map<String, Location> warps = new ConcurrentHashMap<>();

    public Collection<String> getList() {
        return new ArrayList<>(warps.keySet());
    }

    public Location getWarp(final String name) throws WarpNotFoundException, InvalidWorldException {
        final Location warp = warps.get(name);
        if (warp == null) {
            throw new WarpNotFoundException();
        }
        return warp.clone();
    }

    public void setWarp(final String name, final Location location) {
        warps.put(name, location.clone());
    }
}

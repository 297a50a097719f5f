/*
 * Handles Essentials jail status changes: when a player is released, it moves them to the warp
 * named spawn if that warp exists, otherwise back to their previous location.
 */
package me.sylavo.wolfpolice.listeners;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.commands.WarpNotFoundException;

import net.ess3.api.InvalidWorldException;
import net.ess3.api.events.JailStatusChangeEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class JailStatusChange implements Listener {

    @EventHandler
    public void onJailStatusChange(JailStatusChangeEvent e) {
        // Only a false value, meaning the player is no longer jailed, leads to a teleport.
        if (e.getValue() == false) {
            Essentials es = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");

            // Checking the warp list first means getWarp should find spawn; any failure is only
            // printed.
            if (es.getWarps().getList().contains("spawn")) {
                try {
                    e.getAffected().getBase().teleport(es.getWarps().getWarp("spawn"));
                } catch (WarpNotFoundException | InvalidWorldException exception) {
                    exception.printStackTrace();
                }
            } else {
                // The back teleport runs only for players who are online.
                if (e.getAffected().getBase().isOnline()) {
                    try {
                        e.getAffected().getTeleport().back();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
}

package me.sylavo.wolfpolice.skinsrestorer;

import me.sylavo.wolfpolice.WolfPolice;

import net.skinsrestorer.api.SkinsRestorerAPI;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Police skins through SkinsRestorer. Only called when the plugin is present.
 */
public class WPSkinsRestorer {

    /**
     * @param player  The relating {@link Player}
     * @param restore {@code true} gives the player's own skin back (off duty), {@code false} sets the
     *                police skin named in the config (on duty)
     */
    public static void applySkin(@NotNull final Player player, final boolean restore) {
        // A player's own skin is the one stored under their name.
        final String skin = restore ? player.getName() : WolfPolice.config.getString("options.police-skin");
        SkinsRestorerAPI.getApi().setSkin(player.getName(), skin);
    }
}

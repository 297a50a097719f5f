/*
 * An eight-step ladder of non-police ranks from TOURIST up to MILLIONAIRE. Each rank is backed by
 * a permission group equal to its lowercased name, such as citizen.
 */
package me.sylavo.wolfpolice.utils.ranks;

import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public enum DefaultRanks implements Rank {
    TOURIST,
    EXPATRIATE,
    RESIDENT,
    CITIZEN,
    EXECUTIVE,
    RICH,
    ELITE,
    MILLIONAIRE;

    public static DefaultRanks getGroupOf(@NotNull final Player player) {
        // Returns the first of the player's groups, in the order the permission service lists
        // them, that matches a rank ignoring case. A group named Citizen gives CITIZEN; the result
        // is null when nothing matches.
        for (String group : WolfPolice.permission.getPlayerGroups(player)) {
            for (DefaultRanks defaultRanks : values()) {
                if (defaultRanks.getPermissionGroup().equalsIgnoreCase(group)) {
                    return defaultRanks;
                }
            }
        }
        return null;
    }

    public static void clearGroups(@NotNull final Player player) {
        // Requests removal from all eight rank groups.
        for (DefaultRanks defaultRanks : values()) {
            defaultRanks.removeFromPermissionGroup(player);
        }
    }

    @Override
    @NotNull
    public String getName() {
        return ChatFormat.capitalise(name().toLowerCase());
    }

    @Override
    @NotNull
    public String getPermissionGroup() {
        return name().toLowerCase();
    }

    @Override
    @NotNull
    public DefaultRanks next() {
        return ordinal() == values().length - 1 ? this : values()[ordinal() + 1];
    }

    @Override
    @NotNull
    public DefaultRanks previous() {
        return ordinal() == 0 ? this : values()[ordinal() - 1];
    }
}

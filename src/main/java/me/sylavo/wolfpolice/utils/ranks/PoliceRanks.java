/*
 * A four-step police ladder from JR_POLICE to MINISTER_OF_POLICE. Each rank's group is its
 * lowercased name with underscores turned into dots, for example jr.police.
 */
package me.sylavo.wolfpolice.utils.ranks;

import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public enum PoliceRanks implements Rank {
    JR_POLICE,
    SR_POLICE,
    CHIEF,
    MINISTER_OF_POLICE;

    /**
     * Operators count as police even when they have no police group.
     */
    public static boolean isPolice(Player player) {
        return getGroupOf(player) != null || player.isOp();
    }

    public static PoliceRanks getGroupOf(@NotNull final Player player) {
        // The first of the player's groups that matches a police group ignoring case wins; the
        // result is null when none matches, which isPolice relies on.
        for (String group : WolfPolice.permission.getPlayerGroups(player)) {
            for (PoliceRanks ranks : values()) {
                if (ranks.getPermissionGroup().equalsIgnoreCase(group)) {
                    return ranks;
                }
            }
        }
        return null;
    }

    public static void clearGroups(@NotNull final Player player) {
        // Requests removal from all four police groups.
        for (PoliceRanks ranks : values()) {
            ranks.removeFromPermissionGroup(player);
        }
    }

    @Override
    @NotNull
    public String getName() {
        // MINISTER_OF_POLICE is lowercased and passed to ChatFormat.titleCase with "_" as the
        // separator, and its underscores then become spaces.
        return ChatFormat.titleCase(name().toLowerCase(), "_").replace("_", " ");
    }

    @Override
    @NotNull
    public String getPermissionGroup() {
        return name().toLowerCase().replace("_", ".");
    }

    @Override
    @NotNull
    public PoliceRanks next() {
        return ordinal() == values().length - 1 ? this : values()[ordinal() + 1];
    }

    @Override
    @NotNull
    public PoliceRanks previous() {
        return ordinal() == 0 ? this : values()[ordinal() - 1];
    }
}

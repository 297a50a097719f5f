/*
 * The shared contract for rank ladders. Each rank names a permission group, and the default
 * methods move players between groups through WolfPolice.permission.
 */
package me.sylavo.wolfpolice.utils.ranks;

import me.sylavo.wolfpolice.WolfPolice;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public interface Rank {

    @NotNull
    String getName();

    @NotNull
    String getPermissionGroup();

    @NotNull
    Rank next();

    @NotNull
    Rank previous();

    default boolean isInPermissionGroup(@NotNull final Player player) {
        return WolfPolice.permission.playerInGroup(player, getPermissionGroup());
    }

    default void addToPermissionGroup(@NotNull final Player player) {
        WolfPolice.permission.playerAddGroup(player, getPermissionGroup());
    }

    default void removeFromPermissionGroup(@NotNull final Player player) {
        WolfPolice.permission.playerRemoveGroup(player, getPermissionGroup());
    }

    default void promote(@NotNull final Player player) {
        // At the top of the ladder next returns this, so promotion does nothing. Otherwise the
        // current group is removed before the next one is added, for example SR_POLICE to CHIEF.
        if (next() != this) {
            removeFromPermissionGroup(player);
            next().addToPermissionGroup(player);
        }
    }

    default void demote(@NotNull final Player player) {
        // Mirrors promote: at the bottom of the ladder nothing changes.
        if (previous() != this) {
            removeFromPermissionGroup(player);
            previous().addToPermissionGroup(player);
        }
    }
}

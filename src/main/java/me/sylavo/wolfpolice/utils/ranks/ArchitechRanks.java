/*
 * A two-step rank ladder ordered by declaration. MINISTER_OF_ARCH maps to the permission group
 * minister.of.arch. At the top, next returns the rank itself, and at the bottom previous does the
 * same; Rank.promote and demote treat this as no move.
 */
package me.sylavo.wolfpolice.utils.ranks;

import me.sylavo.wolfpolice.utils.ChatFormat;

import org.jetbrains.annotations.NotNull;

public enum ArchitechRanks implements Rank {
    ARCH,
    MINISTER_OF_ARCH;

    @Override
    @NotNull
    public String getName() {
        return ChatFormat.titleCase(name().toLowerCase(), "_").replace("_", " ");
    }

    @Override
    @NotNull
    public String getPermissionGroup() {
        return name().toLowerCase().replace("_", ".");
    }

    @Override
    @NotNull
    public ArchitechRanks next() {
        return ordinal() == values().length - 1 ? this : values()[ordinal() + 1];
    }

    @Override
    @NotNull
    public ArchitechRanks previous() {
        return ordinal() == 0 ? this : values()[ordinal() - 1];
    }
}

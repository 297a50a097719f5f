// Stand-in for Vault's Permission service: an in-memory group store per player. A player's groups are
// listed newest first, so the group added last counts as the primary one.
package net.milkbowl.vault.permission;

import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.bukkit.entity.Player;

public class Permission {
    private final Map<UUID, Deque<String>> groups = new ConcurrentHashMap<>();

    private Deque<String> of(final Player player) {
        return groups.computeIfAbsent(player.getUniqueId(), id -> new ConcurrentLinkedDeque<>());
    }

    public String[] getPlayerGroups(final Player player) {
        return of(player).toArray(new String[0]);
    }

    public boolean playerInGroup(final Player player, final String group) {
        return of(player).contains(group);
    }

    /** Adds the group, or moves it first when the player already has it. */
    public boolean playerAddGroup(final Player player, final String group) {
        final Deque<String> list = of(player);
        list.remove(group);
        list.addFirst(group);
        return true;
    }

    public boolean playerRemoveGroup(final Player player, final String group) {
        return of(player).remove(group);
    }
}

/*
 * Provides the /police command: a help listing, a teleport that drops the sender at a random spot
 * near a non-police player, and promote, demote and setrank subcommands that move players between
 * police ranks. The constructor registers the police_rank, non_police and all_police tab
 * completions and then registers the command itself. Every rank change ends in setRank, which adds
 * the player to the rank's permission group and sends both sides a config message with </player>
 * and </rank> filled in. Each subcommand that names a player answers invalid-player when the
 * online lookup returns null.
 */
package me.sylavo.wolfpolice.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandCompletion;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.shaded.acf.annotation.Optional;
import me.sylavo.shaded.acf.annotation.Subcommand;
import me.sylavo.shaded.paperlib.PaperLib;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.Common;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;
import me.sylavo.wolfpolice.utils.ranks.Rank;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CommandAlias(value = "police")
@CommandPermission(value = "wpd.police")
public class PoliceCommand extends BaseCommand {

    PoliceCommand() {
        // The type option picks the list: higher gives every rank above the target player's, lower
        // every rank below it, other every rank except the current one, and any other value gives
        // all ranks. The target is the second space-separated word of the input, and if no online
        // player has that name the list is empty.
        WolfCommands.commandManager.getCommandCompletions().registerCompletion("police_rank", context -> {
            final String type = context.getConfig("type", "");
            final String targetPlayer = context.getInput().split(" ")[1];
            if ((targetPlayer == null) || (Bukkit.getPlayer(targetPlayer) == null)) {
                return Collections.emptyList();
            }
            final Player player = Bukkit.getPlayer(targetPlayer);
            assert player != null;
            Rank current = PoliceRanks.getGroupOf(player);
            final List<String> ranks = new ArrayList<>(PoliceRanks.values().length);
            switch (type.toLowerCase()) {
                case "higher":
                    if (current == null) {
                        break;
                    }
                    // Steps upward until a rank's next() returns itself; for a player with no rank
                    // the break above falls through to the full list at the end.
                    while (current != current.next()) {
                        current = current.next();
                        ranks.add(current.getName());
                    }
                    return ranks;
                case "lower":
                    if (current == null) {
                        return Collections.emptyList();
                    }
                    // Walks downward the same way through previous(); unlike higher, a player with
                    // no rank gets no suggestions here.
                    while (current != current.previous()) {
                        current = current.previous();
                        ranks.add(current.getName());
                    }
                    return ranks;
                case "other":
                    {
                        // A separate final copy is needed because current is reassigned in the
                        // other cases, and the lambda can only capture an effectively final
                        // variable.
                        final Rank finalCurrent = current;
                        return Arrays.stream(PoliceRanks.values())
                                .filter(rank -> rank != finalCurrent)
                                .map(Rank::getName)
                                .collect(Collectors.toList());
                    }
                default:
                    break;
            }
            return Arrays.stream(PoliceRanks.values()).map(Rank::getName).collect(Collectors.toList());
        });
        // Suggests online players who hold no police rank, the targets of teleport.
        WolfCommands.commandManager.getCommandCompletions().registerCompletion("non_police", context -> Bukkit.getOnlinePlayers().stream()
                .filter(player -> !PoliceRanks.isPolice(player))
                .map(Player::getName)
                .collect(Collectors.toList()));
        // Suggests online police, the targets of demote.
        WolfCommands.commandManager.getCommandCompletions().registerCompletion("all_police", context -> Bukkit.getOnlinePlayers().stream()
                .filter(PoliceRanks::isPolice)
                .map(Player::getName)
                .collect(Collectors.toList()));
        WolfCommands.commandManager.registerCommand(this);
    }

    /**
     * Both messages are optional: a null one is skipped, so callers can pass config values that
     * may be absent. The group change happens before either message is sent.
     */
    private static void setRank(@NotNull final CommandSender sender, @NotNull final Player player, @NotNull final Rank rank, @Nullable final String senderMessage, @Nullable final String playerMessage) {
        rank.addToPermissionGroup(player);
        if (senderMessage != null) {
            ChatFormat.tell(sender, senderMessage
                    .replace("</player>", player.getName())
                    .replace("</rank>", rank.getName()));
        }
        if (playerMessage != null) {
            ChatFormat.tell(player, playerMessage
                    .replace("</player>", player.getName())
                    .replace("</rank>", rank.getName()));
        }
    }

    @Default
    @Subcommand(value = "help")
    public void doHelp(@NotNull final CommandSender sender) {
        // Only a player who is neither police nor an operator is turned away; console and other
        // non-player senders always get the listing.
        if ((sender instanceof Player) && (!PoliceRanks.isPolice((Player) sender) && !sender.isOp())) { // still could be console
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.no-perms"));
            return;
        }
        final List<String> messages = new ArrayList<>(4);
        messages.add("Police Command Usages:");
        // Each usage line appears only when the sender holds that subcommand's permission;
        // teleport also needs a player sender, since it moves the sender.
        if (sender.hasPermission("wpd.police.policetp") && (sender instanceof Player)) {
            messages.add("- teleport <player> ]");
        }
        if (sender.hasPermission("wpd.police.admin.promote")) {
            messages.add("- promote <player> <rank> ");
        }
        if (sender.hasPermission("wpd.police.admin.demote")) {
            messages.add("- demote <player> <rank> ");
        }
        if (sender.hasPermission("wpd.police.admin.setrank")) {
            messages.add("- setrank <player> <rank> ");
        }
        ChatFormat.tellPrefix(sender, "", messages.toArray(new String[0]));
    }

    @Subcommand(value = "teleport|tp")
    @CommandPermission(value = "wpd.police.policetp")
    @CommandCompletion(value = "@non_police")
    public void doPoliceTeleport(@NotNull final Player sender, @NotNull final String targetPlayer) {
        final Player teleportPlayer = Bukkit.getServer().getPlayer(targetPlayer);
        if (teleportPlayer == null) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-player"));
            return;
        }
        // Copied so the target's own location is left unchanged, then snapped to whole block
        // coordinates, e.g. x 12.7 becomes 12.0 and x -3.2 becomes -4.0.
        final Location location = teleportPlayer.getLocation().clone();
        location.setX(location.getBlockX());
        location.setY(location.getBlockY());
        location.setZ(location.getBlockZ());
        final Random random = ThreadLocalRandom.current();
        // positiveOffset is 100 to 399 and negativeOffset is -399 to -100. The same value goes on
        // both x and z, so positiveOffset = 250 moves +250, +250 diagonally.
        final int positiveOffset = 100 + random.nextInt(300);
        final int negativeOffset = -100 - random.nextInt(300);
        // A coin flip picks the positive or the negative diagonal; the offset not chosen is
        // discarded.
        if (random.nextInt(2) == 0) {
            location.add(positiveOffset, 0, positiveOffset);
        } else {
            location.add(negativeOffset, 0, negativeOffset);
        }
        assert location.getWorld() != null;
        final World world = location.getWorld();
        // The chunk (block coordinates / 16) is loaded asynchronously before the block scan inside
        // the callback.
        PaperLib.getChunkAtAsync(world, location.getBlockX() >> 4, location.getBlockZ() >> 4).thenAccept(chunk -> {
            final int x = location.getBlockX();
            final int z = location.getBlockZ();
            // search upwards for the first safe spot
            for (int y = location.getBlockY(); y != world.getMaxHeight(); y++) {
                // The sender is placed one block above the safe y found, e.g. a safe block at y 64
                // puts them at y 65.
                if (Common.isLocationSafe(x, y, z, world)) {
                    // teleport returns false when the move is refused, and that case is reported
                    // as no-safe-location.
                    if (sender.teleport(new Location(world, x, y + 1, z))) {
                        ChatFormat.tell(sender, WolfPolice.config.getString("messages.teleported-near").replace("</player>", teleportPlayer.getName()));
                    } else {
                        ChatFormat.tell(sender, WolfPolice.config.getString("messages.no-safe-location"));
                    }
                    break;
                }
            }
        });
    }

    @Subcommand(value = "promote")
    @CommandPermission(value = "wpd.police.admin.promote")
    @CommandCompletion(value = "@custom_players:all=false")
    public void doPromote(@NotNull final CommandSender sender, @NotNull final String targetPlayer, @Optional @Nullable final String targetRank) {
        final Player promotedPlayer = Bukkit.getServer().getPlayer(targetPlayer);
        if (promotedPlayer == null) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-player"));
            return;
        }
        final PoliceRanks current = PoliceRanks.getGroupOf(promotedPlayer);
        // A player with no rank starts at JR_POLICE; otherwise next() is taken, and when it
        // returns the current rank (the end the completion loop above stops at) the promotion is
        // reported as failed.
        final Rank rank = (current == null) ? PoliceRanks.JR_POLICE : current.next();
        if (rank == current) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.promote-failed").replace("</player>", promotedPlayer.getName()));
            return;
        }
        setRank(sender, promotedPlayer, rank, WolfPolice.config.getString("messages.player-promoted"), WolfPolice.config.getString("messages.got-promoted"));
    }

    @Subcommand(value = "demote")
    @CommandPermission(value = "wpd.police.admin.demote")
    @CommandCompletion(value = "@all_police")
    public void doDemote(@NotNull final Player sender, @NotNull final String targetPlayer, @Optional @Nullable String targetRank) {
        final Player demotedPlayer = Bukkit.getServer().getPlayer(targetPlayer);
        if (demotedPlayer == null) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-player"));
            return;
        }
        final PoliceRanks current = PoliceRanks.getGroupOf(demotedPlayer);
        // At the lowest rank previous() returns the same rank, and a player with no rank has none
        // to lose; both are reported as a failed demotion.
        final Rank rank = (current == null) ? null : current.previous();
        if (rank == current) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.demote-failed").replace("</player>", demotedPlayer.getName()));
            return;
        }
        // rank cannot be null here, because a null rank only comes from a null current, and that
        // pair is equal and returned above.
        setRank(sender, demotedPlayer, rank, WolfPolice.config.getString("messages.player-demoted"), WolfPolice.config.getString("messages.got-demoted"));
    }

    @Subcommand(value = "setrank")
    @CommandPermission(value = "wpd.police.admin.setrank")
    @CommandCompletion(value = "@players @police_rank:type=other")
    public void doSetRank(@NotNull final CommandSender sender, @NotNull final String targetPlayer, @NotNull final String targetRank) {
        final Player player = Bukkit.getServer().getPlayer(targetPlayer);
        if (player == null) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-player"));
            return;
        }
        // A player with no rank gives null, which never equals a parsed rank, so any valid rank is
        // then set.
        final PoliceRanks current = PoliceRanks.getGroupOf(player);
        final Rank rank;
        try {
            // Takes the constant name or the shown name ("Jr Police"), in any case; any other text
            // gives the usage message.
            rank = PoliceRanks.valueOf(targetRank.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException ex) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-usage")
                    .replace("</usage>", "/police setrank <player> jr_police/sr_police/chief/minister_of_police"));
            return;
        }
        // Asking for the player's present rank is answered with already-rank and leaves the
        // permission group untouched.
        if (rank == current) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.already-rank")
                    .replace("</player>", player.getName()).replace("</rank>", rank.getName()));
            return;
        }
        setRank(sender, player, rank, WolfPolice.config.getString("messages.rank-set"), WolfPolice.config.getString("messages.got-rank-set"));
    }
}

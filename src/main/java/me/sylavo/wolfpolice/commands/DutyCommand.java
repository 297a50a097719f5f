/*
 * Toggles police duty for a player, swapping between their own inventory and the configured duty
 * items. Duty state lives in two places: the in-memory set WolfPolice.playersOnDuty, and the
 * "police.on-duty" flag in the player's file from PlayerFiles. isPlayerOnDuty picks one of these
 * by its persistent flag. The constructor registers two tab completions keyed by a "persistent"
 * setting, then the command itself. Going on duty saves the current inventory into the file and
 * then hands out the duty items; going off restores the saved inventory from the file.
 */
package me.sylavo.wolfpolice.commands;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandCompletion;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.shaded.acf.annotation.Optional;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.functions.PlayerFiles;
import me.sylavo.wolfpolice.skinsrestorer.WPSkinsRestorer;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CommandAlias("duty")
@CommandPermission("wpd.police.duty")
public class DutyCommand extends BaseCommand {
    DutyCommand() {
        // Lists names of online players on duty. With persistent=false it checks the in-memory
        // set; any other value, including the default true, reads each player's file flag.
        WolfCommands.commandManager.getCommandCompletions().registerCompletion("duty_players", context -> {
            String persistence = context.getConfig("persistent", "true");
            Stream<? extends Player> stream = Bukkit.getOnlinePlayers().stream();
            if (persistence.equalsIgnoreCase("false")) {
                stream = stream.filter(DutyCommand::isPlayerOnDuty);
            } else {
                stream = stream.filter(p -> isPlayerOnDuty(p, true));
            }
            return stream.map(OfflinePlayer::getName).collect(Collectors.toList());
        });
        // Suggests the one word that would flip the caller's duty; an on-duty police member with
        // persistent=false gets "off", for example. A value other than true or false gives both
        // words, and non-police players get nothing.
        WolfCommands.commandManager.getCommandCompletions().registerCompletion("police_duty", context -> {
            Player player = context.getPlayer();
            if (!PoliceRanks.isPolice(player)) return Collections.emptyList();
            String persistence = context.getConfig("persistent", "true");
            if (persistence.equalsIgnoreCase("false")) {
                return Collections.singletonList(isPlayerOnDuty(player, false) ? "off" : "on");
            } else if (persistence.equalsIgnoreCase("true")) {
                return Collections.singletonList(isPlayerOnDuty(player, true) ? "off" : "on");
            } else {
                return Arrays.asList("on", "off");
            }
        });
        WolfCommands.commandManager.registerCommand(this);
    }

    public static boolean isPlayerOnDuty(@NotNull final Player player) {
        return isPlayerOnDuty(player, false);
    }

    /**
     * With persistent false only the in-memory set is checked. Otherwise the file is read without
     * waiting, so a file still loading, a missing police section or a missing on-duty key all
     * count as off duty.
     */
    public static boolean isPlayerOnDuty(@NotNull final Player player, final boolean persistent) {
        if (!persistent) return WolfPolice.playersOnDuty.contains(player.getUniqueId());
        FileConfiguration config = PlayerFiles.getOrCreateConfig(player).getNow(null);
        if (config == null) return false;
        ConfigurationSection section = config.getConfigurationSection("police");
        if (section == null) return false;
        return section.getBoolean("on-duty", false);
    }

    /**
     * Does nothing when persistent is false. Otherwise, once the file is available, a main-thread
     * task writes the flag, copies the current inventory and armour into the file, saves it and
     * updates the in-memory set to match.
     */
    public static void setPlayerOnDuty(@NotNull final Player player, final boolean onDuty, final boolean persistent) {
        Collection<UUID> duty = WolfPolice.playersOnDuty;
        if (persistent) {
            PlayerFiles.getOrCreateConfig(player).thenAccept(config -> Bukkit.getScheduler().runTask(WolfPolice.plugin, () -> {
                ConfigurationSection section = config.getConfigurationSection("police");
                section = section == null ? config.createSection("police") : section;
                section.set("on-duty", onDuty);
                config.set("inventory.items", player.getInventory().getContents());
                config.set("inventory.armor", player.getInventory().getArmorContents());

                PlayerFiles.saveConfig(player);

                if (onDuty) {
                    duty.add(player.getUniqueId());
                } else {
                    duty.remove(player.getUniqueId());
                }
            }));
        }

    }

    @Default
    @CommandCompletion("@police_duty:persistent=false")
    public void doDuty(@NotNull final Player player, @Optional @Nullable final String duty) {
        // The current state comes from the in-memory set, the same source the completion uses with
        // persistent=false.
        boolean onDuty = isPlayerOnDuty(player, false);
        if (duty == null) {
            // With no argument the state flips, with the same inventory swap as an argument gives.
            doDuty(player, onDuty ? "off" : "on");
            return;
        }
        // The argument names the state wanted; asking for the current one changes nothing.
        if (duty.equalsIgnoreCase(onDuty ? "on" : "off")) return;
        // Any argument that isn't the current state's word also goes ahead; "x" typed while on
        // duty, for example, takes the off-duty path below.
        if (onDuty) {
            setPlayerOnDuty(player, false, true);
            ChatFormat.tell(player, WolfPolice.config.getString("messages.duty-toggled").replace("</status>", "off"));
            if (WolfPolice.restoreSkins && WolfPolice.config.getBoolean("options.skinsrestorer-police-skins", false)) {
                WPSkinsRestorer.applySkin(player, true);
            }
            // The restore reads the lists saved when the player went on duty. setPlayerOnDuty's
            // task runs on a later tick, after this code, so the file then holds the restored
            // inventory. If the file isn't loaded yet, nothing is restored.
            FileConfiguration data = PlayerFiles.getOrCreateConfig(player).getNow(null);
            if (data == null) return;
            List<?> rawItems = data.getList("inventory.items");
            List<?> rawArmour = data.getList("inventory.armor");
            List<ItemStack> items;
            List<ItemStack> armour;
            try {
                items = (List<ItemStack>) rawItems;
                armour = (List<ItemStack>) rawArmour;
            } catch (ClassCastException ex) {
                throw new IllegalStateException("Serialised list has wrong generic types!", ex);
            }
            // A missing list leaves that part of the inventory as it is.
            if (items != null) {
                ItemStack[] arr = new ItemStack[items.size()];
                items.toArray(arr);
                player.getInventory().setContents(arr);
            }
            if (armour != null) {
                ItemStack[] arr = new ItemStack[armour.size()];
                armour.toArray(arr);
                player.getInventory().setArmorContents(arr);
            }

        } else {
            setPlayerOnDuty(player, true, true);
            // Clearing, adding to the set, the message, the duty items and the skin all wait for
            // saveConfig to report true; on false this block changes nothing.
            PlayerFiles.saveConfig(player).thenAccept(result -> Bukkit.getScheduler().runTask(WolfPolice.plugin, () -> {
                if (result) {
                    player.getInventory().clear();
                    WolfPolice.playersOnDuty.add(player.getUniqueId());
                    player.sendMessage(ChatFormat.colors(WolfPolice.config.getString("messages.duty-toggled").replace("</status>", "on")));
                    // The duty items are the slot list that AddItemsCommand stores under "items",
                    // where null entries keep empty slots.
                    if (WolfPolice.dutyItemsConfig.contains("items")) {
                        List<ItemStack> dutyItems = (List<ItemStack>)WolfPolice.dutyItemsConfig.get("items");
                        assert dutyItems != null;
                        player.getInventory().setContents(dutyItems.toArray(new ItemStack[0]));
                    }
                    if (WolfPolice.restoreSkins && WolfPolice.config.getBoolean("options.skinsrestorer-police-skins", false)) {
                        WPSkinsRestorer.applySkin(player, false);
                    }
                }
            }));
        }
    }
}

package me.sylavo.wolfpolice.commands;

import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.functions.PlayerFiles;
import me.sylavo.wolfpolice.functions.PoliceRadio;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Commands /policechat and /pc, plus a chat listener that sends a player's ordinary chat to the
 * police radio while their police-chat default is on.
 */
@CommandAlias(value = "policechat|pc")
@CommandPermission(value = "wpd.police.chat")
public class PoliceChatCommand extends BaseCommand implements Listener {

    private final Lock eventLock = new ReentrantLock();
    private Event last;

    /**
     * If the {@code player}'s police-chat is toggled
     * <p>
     * Returns {@code false} when the player's configuration is not loaded yet
     *
     * @param player The relating {@link Player}
     * @return If the police-chat is default
     */
    public static boolean isPoliceChatDefault(@NotNull final Player player) {
        // getNow(null) never waits for the file to load, so the chat thread is not blocked; a
        // config still loading reads as "not default".
        final FileConfiguration config = PlayerFiles.getOrCreateConfig(player).getNow(null);
        if (config == null) {
            return false;
        }
        final ConfigurationSection section = config.getConfigurationSection("police-data");
        if (section == null) {
            return false;
        }
        // A missing key reads as false, so players who never toggled chat normally.
        return section.getBoolean("pc-toggle");
    }

    /**
     * Sets the specified {@code player}'s police-chat preference
     * <p>
     * The change is applied on the server's main thread once the player's configuration is available
     *
     * @param player  The relating {@link Player}
     * @param enabled If police-chat should be default for the player
     */
    public static void setPoliceChatDefault(@NotNull final Player player, final boolean enabled) {
        // The config may finish loading off the main thread, so the write is moved back to the
        // main thread, and the police check runs when the change is applied.
        PlayerFiles.getOrCreateConfig(player).thenAccept(config -> Bukkit.getScheduler().runTask(
                WolfPolice.plugin,
                () -> {
                    if (!PoliceRanks.isPolice(player)) {
                        ChatFormat.tell(player, WolfPolice.config.getString("messages.no-permission"));
                        return;
                    }
                    ConfigurationSection section = config.getConfigurationSection("police-data");
                    // The section is created on first use so the set below always has a target.
                    section = (section == null) ? config.createSection("police-data") : section;
                    section.set("pc-toggle", enabled);
                    PlayerFiles.saveConfig(player);
                }));
    }

    PoliceChatCommand() {
        WolfCommands.commandManager.registerCommand(this);
        Bukkit.getPluginManager().registerEvents(this, WolfPolice.plugin);
    }

    /**
     * A hook for {@link AsyncPlayerChatEvent} that redirects chat to the police radio
     * for players who have police-chat toggled as default
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onAsyncPlayerChat(@NotNull final AsyncPlayerChatEvent event) {
        eventLock.lock();
        try {
            // The same event object coming through a second time is ignored.
            if (event == last) {
                return;
            }
            last = event;
            if (isPoliceChatDefault(event.getPlayer())) { // force if police default
                // Cancelling stops the normal public broadcast; the radio message is sent later, from
                // the main thread.
                event.setCancelled(true);
                Bukkit.getScheduler().runTask(WolfPolice.plugin, () -> {
                    final Set<Player> players = Bukkit.getOnlinePlayers().stream()
                            .filter(PoliceRanks::isPolice)
                            .collect(Collectors.toSet());
                    final AsyncPlayerChatEvent target = new AsyncPlayerChatEvent(false, event.getPlayer(), event.getMessage(), players);
                    last = target;
                    // Other plugins may cancel the radio line; this handler skips it as the last event.
                    Bukkit.getPluginManager().callEvent(target);
                    if (!target.isCancelled()) { // if not cancelled by api
                        PoliceRadio.sendMessage(event.getMessage(), event.getPlayer());
                    }
                });
            }
        } finally {
            // Released on every path, by the thread that took it.
            eventLock.unlock();
        }
    }

    /**
     * With no words this toggles the sender's default; otherwise the words are joined with single
     * spaces and sent to the radio once.
     */
    @Default
    @SuppressWarnings("unused")
    public void doChat(@NotNull final Player sender, @Nullable final String... messages) {
        if (!PoliceRanks.isPolice(sender)) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.no-permission"));
            return;
        }
        final boolean isDefault = isPoliceChatDefault(sender);
        if ((messages == null) || (messages.length == 0)) {
            setPoliceChatDefault(sender, !isDefault);
            // isDefault is the state read before the toggle, so "enabled" is reported when it was
            // off. The saved value changes later, once the config is available.
            ChatFormat.tellPrefix(sender, WolfPolice.config.getString("messages.pc-toggled").replace("</status>", (isDefault) ? "disabled" : "enabled"));
        } else {
            final StringJoiner joiner = new StringJoiner(" ");
            for (final String msg : messages) {
                joiner.add(msg);
            }
            PoliceRadio.sendMessage(joiner.toString(), sender);
        }
    }
}

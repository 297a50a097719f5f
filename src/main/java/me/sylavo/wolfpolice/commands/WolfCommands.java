/*
 * Holds the one PaperCommandManager shared by the package and sets it up during class
 * initialization. It registers the custom_players completion, replaces three of the library's
 * English error texts with the plugin's prefixed config messages, and turns on the help API. Only
 * after that do the command objects get built, each one registering through the shared manager.
 */
package me.sylavo.wolfpolice.commands;

import java.util.Locale;
import java.util.stream.Collectors;

import me.sylavo.shaded.acf.Locales;
import me.sylavo.shaded.acf.MessageKeys;
import me.sylavo.shaded.acf.PaperCommandManager;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Touching INSTANCE sets the class up, which builds every command object; each one registers
 * itself with commandManager in its own constructor.
 */
public enum WolfCommands {
    INSTANCE;

    /**
     * Built at class initialization with the plugin instance held in WolfPolice.plugin at that
     * moment; every command and completion in the package registers through it.
     */
    static PaperCommandManager commandManager = new PaperCommandManager(WolfPolice.plugin);

    static {
        // With all=false, names already typed are left out, matched case-insensitively against
        // each space-separated word, so a command taking two players does not offer the first one
        // again; any other value lists every online player.
        commandManager.getCommandCompletions().registerCompletion("custom_players", c -> {
            final String[] args = c.getInput().split(" ");
            final String all = c.getConfig("all", "true");
            if (all.equalsIgnoreCase("false")) {
                // leave out players already named in the input
                return Bukkit.getOnlinePlayers().stream()
                        .map(OfflinePlayer::getName)
                        .filter(player -> {
                            for (final String arg : args) {
                                if (arg.equalsIgnoreCase(player)) {
                                    return false;
                                }
                            }
                            return true;
                        })
                        .collect(Collectors.toList());
            }
            return Bukkit.getOnlinePlayers().stream().map(OfflinePlayer::getName).collect(Collectors.toList());
        });
        // These texts are read from the config once, when the class initializes, so they keep the
        // prefix and messages in force at that time.
        Locales locales = commandManager.getLocales();
        String prefix = ChatFormat.colors(WolfPolice.config.getString("prefix"));
        String noPerms = ChatFormat.colors(WolfPolice.config.getString("messages.no-perms"));
        locales.addMessage(Locales.ENGLISH, MessageKeys.PERMISSION_DENIED,
                prefix + " " + noPerms);
        locales.addMessage(Locale.ENGLISH, MessageKeys.PERMISSION_DENIED_PARAMETER,
                prefix + " " + noPerms);
        locales.addMessage(Locale.ENGLISH, MessageKeys.COULD_NOT_FIND_PLAYER,
                prefix + " " + ChatFormat.colors(WolfPolice.config.getString("messages.invalid-player")));

        commandManager.enableUnstableAPI("CommandHelp"); // ACF's unstable help API
    }

    // Builds the commands once commandManager exists (an enum constructor would run before it).
    static {
        new AddItemsCommand();
        new DutyCommand();
        new GetBatonCommand();
        new PoliceCommand();
        new PoliceChatCommand();
        new Policesay();
        new IncidentsCommand();
        new ReleaseCommand();
        new WolfPoliceBaseCommand();
    }
}

/*
 * Handles /wpd, which reloads the plugin's config file and points the shared WolfPolice.config at
 * the fresh copy, so later message lookups in the commands read the new values.
 */
package me.sylavo.wolfpolice.commands;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

@CommandAlias(value = "wpd|wpdreload")
@CommandPermission(value = "wpd.owner")
public class WolfPoliceBaseCommand extends BaseCommand {

    WolfPoliceBaseCommand() {
        WolfCommands.commandManager.registerCommand(this);
    }

    @Default
    @SuppressWarnings("unused")
    public void doReload(@NotNull final CommandSender sender) {
        // getConfig is called after reloadConfig so the shared field holds the newly loaded
        // configuration, and the confirmation text is read from that new copy.
        WolfPolice.plugin.reloadConfig();
        WolfPolice.config = WolfPolice.plugin.getConfig();
        ChatFormat.tell(sender, WolfPolice.config.getString("messages.reloaded-config"));
    }
}

/*
 * Shows a police member, or the console, the incidents recorded in an online player's file. It
 * loads the target's file through PlayerFiles.putConfig. Only when that completes with false does
 * it read the file, on the main thread. Each key of the "incidents" section except "incidents_val"
 * becomes a "key: value" entry, and the entries are joined into one message. The count comes from
 * the top-level "incidents_val", and a missing section is reported as zero.
 */
package me.sylavo.wolfpolice.commands;

import java.util.Set;
import java.util.StringJoiner;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandCompletion;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.functions.PlayerFiles;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

@CommandAlias("incidents")
@CommandPermission("wpd.police.incidents")
public class IncidentsCommand extends BaseCommand {

    IncidentsCommand() {
        WolfCommands.commandManager.registerCommand(this);
    }

    @Default
    @CommandCompletion("@players")
    public void doCommand(@NotNull final CommandSender sender, @NotNull final String targetPlayer) {
        if (sender instanceof Player && !PoliceRanks.isPolice((Player) sender)) { //Console doesn't need to be a member of police
            ChatFormat.tell(sender, "This command can only be used by the Police team!");
            return;
        }

        // Only players currently online are found, so an offline name gets the invalid-player
        // message.
        Player incidentPlayer = Bukkit.getServer().getPlayer(targetPlayer);

        if (incidentPlayer == null) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-player"));
            return;
        }

        PlayerFiles.putConfig(incidentPlayer).thenAccept(result -> {
            if (!result) {
                Bukkit.getScheduler().runTask(WolfPolice.plugin, () -> {
                    FileConfiguration incidentConfig = PlayerFiles.getConfig(incidentPlayer);

                    ConfigurationSection section = incidentConfig.getConfigurationSection("incidents");

                    if (section == null) {
                        ChatFormat.tell(sender, WolfPolice.config.getString("messages.incidents").replace("</amount>", "0"));
                    } else {
                        Set<String> keys = section.getKeys(false);
                        // Drops the counter key so it isn't listed as an incident.
                        keys.remove("incidents_val");
                        // The separator holds a literal backslash followed by n, not a newline
                        // character.
                        StringJoiner joiner = new StringJoiner(", \\n");

                        for (String key : keys) {
                            String player = section.getString(key);
                            assert player != null;
                            joiner.add(key + ": " + player);
                        }

                        // The count is read from the top level of the file, not from inside the
                        // incidents section.
                        String value = incidentConfig.getString("incidents_val");
                        assert value != null;
                        ChatFormat.tell(sender, joiner.toString(), WolfPolice.config.getString("messages.incidents").replace("</amount>", value));
                    }
                });
            }
        });
    }
}

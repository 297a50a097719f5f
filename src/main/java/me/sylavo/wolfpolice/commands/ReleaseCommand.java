/*
 * Releases a jailed player by name through Essentials. It refuses non-police players, unknown
 * names and players who are not jailed, and reports each case to the sender.
 */
package me.sylavo.wolfpolice.commands;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandCompletion;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

@CommandAlias("release")
@CommandPermission("wpd.police.release")
public class ReleaseCommand extends BaseCommand {

    /**
     * Constructing the command registers it with the shared manager.
     */
    ReleaseCommand() {
        WolfCommands.commandManager.registerCommand(this);
    }

    /**
     * Releases a jailed player through Essentials; its JailStatusChangeEvent then moves them (see
     * JailStatusChange).
     */
    @Default
    @CommandCompletion("@players")
    public void doRelease(@NotNull final CommandSender sender, @NotNull final String targetPlayer) {
        // Console senders skip the police-rank check.
        if (sender instanceof Player && !PoliceRanks.isPolice((Player) sender)) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.no-perms"));
            return;
        }
        // Essentials must be installed and loaded under that name; the result is cast to it
        // without a check.
        final Essentials essentials = (Essentials) Bukkit.getPluginManager().getPlugin("Essentials");
        final User user = essentials.getUser(targetPlayer);
        // An unknown name such as "Zed" gives null here and leads to messages.invalid-player.
        if (user == null) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.invalid-player"));
            return;
        }
        // Releasing a player who is not jailed is refused by name, without touching Essentials
        // state.
        if (!user.isJailed()) {
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.not-jailed").replace("</player>", user.getBase().getName()));
            return;
        }
        // Clearing the flag also works for offline players; JailTest shows an offline Bob released
        // without being moved. The confirmation is sent afterwards either way.
        user.setJailed(false);
        ChatFormat.tell(sender, WolfPolice.config.getString("messages.released").replace("</player>", user.getBase().getName()));
    }
}

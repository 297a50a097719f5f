/*
 * Broadcasts a police announcement to every online player. The words are rejoined into one message
 * and put into the configured template with the sender's name.
 */
package me.sylavo.wolfpolice.commands;

import java.util.StringJoiner;

import me.sylavo.shaded.acf.BaseCommand;
import me.sylavo.shaded.acf.annotation.CommandAlias;
import me.sylavo.shaded.acf.annotation.CommandPermission;
import me.sylavo.shaded.acf.annotation.Default;
import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

@CommandAlias("policesay")
@CommandPermission("wpd.police.say")
public class Policesay extends BaseCommand {

    /**
     * Registering in the constructor is what makes /policesay available.
     */
    Policesay() {
        WolfCommands.commandManager.registerCommand(this);
    }

    /**
     * Announces the words, with the sender's name, to every online player.
     */
    @Default
    public void doSay(@NotNull final CommandSender sender, @NotNull final String... words) {
        // Console senders skip the police-rank check.
        if (sender instanceof Player && !PoliceRanks.isPolice((Player) sender)) {
            // A player with wpd.police.say but no police rank gets here; ChatTest's Bob is refused
            // this way.
            ChatFormat.tell(sender, WolfPolice.config.getString("messages.no-perms"));
            return;
        }
        // The command framework splits the text into words, so they are joined again with single
        // spaces: "road closed" arrives as two words and leaves as one string.
        final StringJoiner joiner = new StringJoiner(" ");
        for (final String word : words) {
            joiner.add(word);
        }
        // Both placeholders are literal text, not patterns; "</player>" becomes the sender's name
        // and "</message>" the joined words.
        final String announcement = WolfPolice.config.getString("messages.police-say")
                .replace("</player>", sender.getName())
                .replace("</message>", joiner.toString());
        // The sender is online too, so they also see their own announcement, as Alice does in
        // ChatTest.
        for (final Player player : Bukkit.getOnlinePlayers()) {
            ChatFormat.tell(player, announcement);
        }
    }
}

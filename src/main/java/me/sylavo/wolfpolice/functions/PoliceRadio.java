package me.sylavo.wolfpolice.functions;

import me.sylavo.wolfpolice.WolfPolice;
import me.sylavo.wolfpolice.utils.ChatFormat;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * The police radio: a line only police members hear.
 */
public class PoliceRadio {

    /**
     * Sends the configured radio line, with the sender's name and the message, to every online
     * police member.
     */
    public static void sendMessage(@NotNull final String message, @NotNull final Player sender) {
        final String line = WolfPolice.config.getString("messages.police-radio")
                .replace("</player>", sender.getName())
                .replace("</message>", message);
        for (final Player player : Bukkit.getOnlinePlayers()) {
            if (PoliceRanks.isPolice(player)) {
                ChatFormat.tell(player, line);
            }
        }
    }
}

// Stand-in for ACF's completion context: who completes, the typed arguments, and the handler's options.
package me.sylavo.shaded.acf;

import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitCommandCompletionContext {
    private final CommandSender sender;
    private final String input;
    private final Map<String, String> config;

    BukkitCommandCompletionContext(final CommandSender sender, final String input, final Map<String, String> config) {
        this.sender = sender;
        this.input = input;
        this.config = config;
    }

    /** The arguments typed after the command's name, joined by spaces. */
    public String getInput() {
        return input;
    }

    /** An option given as @id:key=value, or the default. */
    public String getConfig(final String key, final String def) {
        return config.getOrDefault(key.toLowerCase(), def);
    }

    /** The completing player, or null for the console. */
    public Player getPlayer() {
        return sender instanceof Player ? (Player) sender : null;
    }
}

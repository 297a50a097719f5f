// Stand-in for Bukkit's command map: commands by name, dispatch and tab completion of a typed line.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandMap {
    private final Map<String, Command> commands = new ConcurrentHashMap<>();

    public void register(final Command command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    /** Runs a line without its slash; false when no command has its first word as name. */
    public boolean dispatch(final CommandSender sender, final String line) {
        final String[] words = line.trim().split(" +");
        final Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** Completions for the last, partly typed word of a line without its slash. */
    public List<String> tabComplete(final CommandSender sender, final String line) {
        final String[] words = line.split(" ", -1);
        final Command command = commands.get(words[0].toLowerCase());
        if (command == null || words.length == 1) {
            return Collections.emptyList();
        }
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}

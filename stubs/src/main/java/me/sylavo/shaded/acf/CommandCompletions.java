// Stand-in for ACF's command completions: handlers by id, and the built-in @players.
package me.sylavo.shaded.acf;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class CommandCompletions {
    private final Map<String, CommandCompletionHandler> handlers = new ConcurrentHashMap<>();

    /** Completes from a context. */
    public interface CommandCompletionHandler {
        Collection<String> getCompletions(BukkitCommandCompletionContext context);
    }

    CommandCompletions() {
        // Lists every online player; ACF's @players leaves out those the completing player cannot
        // see.
        registerCompletion("players", context -> Bukkit.getOnlinePlayers().stream()
                .map(OfflinePlayer::getName).collect(Collectors.toList()));
    }

    public void registerCompletion(final String id, final CommandCompletionHandler handler) {
        handlers.put(id.toLowerCase(), handler);
    }

    /**
     * Completes one word of a @CommandCompletion: "@id" or "@id:key=value,key=value" asks that
     * handler; any other word is offered as it stands.
     */
    Collection<String> complete(final String word, final CommandSender sender, final String input) {
        // A plain word is offered whole, where ACF splits it on | into separate options.
        if (!word.startsWith("@")) {
            return Collections.singletonList(word);
        }
        final String[] idAndConfig = word.substring(1).split(":", 2);
        final Map<String, String> config = new HashMap<>();
        if (idAndConfig.length > 1) {
            for (final String option : idAndConfig[1].split(",")) {
                final String[] keyAndValue = option.split("=", 2);
                config.put(keyAndValue[0].toLowerCase(), keyAndValue.length > 1 ? keyAndValue[1] : "");
            }
        }
        final CommandCompletionHandler handler = handlers.get(idAndConfig[0].toLowerCase());
        if (handler == null) {
            throw new IllegalStateException("No completion handler is registered as " + idAndConfig[0]);
        }
        return handler.getCompletions(new BukkitCommandCompletionContext(sender, input, config));
    }
}

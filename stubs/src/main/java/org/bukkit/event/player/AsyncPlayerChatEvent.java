// Stand-in for Bukkit's AsyncPlayerChatEvent: a chat line and who will receive it.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event implements Cancellable {
    private final Player player;
    private final String message;
    private final Set<Player> recipients;
    private boolean cancelled;

    /**
     * The async flag is ignored here, whereas Bukkit passes it on so isAsynchronous reports it.
     */
    public AsyncPlayerChatEvent(final boolean async, final Player who, final String message, final Set<Player> players) {
        this.player = who;
        this.message = message;
        this.recipients = players;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public Set<Player> getRecipients() {
        return recipients;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        cancelled = cancel;
    }
}

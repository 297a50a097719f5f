// Stand-in for Essentials' JailStatusChangeEvent: a user was jailed (true) or released (false).
package net.ess3.api.events;

import com.earth2me.essentials.User;
import org.bukkit.event.Event;

public class JailStatusChangeEvent extends Event {
    private final User affected;
    private final boolean value;

    public JailStatusChangeEvent(final User affected, final boolean value) {
        this.affected = affected;
        this.value = value;
    }

    public User getAffected() {
        return affected;
    }

    public boolean getValue() {
        return value;
    }
}

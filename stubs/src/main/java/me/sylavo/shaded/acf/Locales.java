// Stand-in for ACF's Locales: the messages the command manager sends. The stand-in server speaks
// English only, so a message is kept once whatever its locale.
package me.sylavo.shaded.acf;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Locales {
    public static final Locale ENGLISH = Locale.ENGLISH;
    private final Map<MessageKeys, String> messages = new ConcurrentHashMap<>();

    public void addMessage(final Locale locale, final MessageKeys key, final String message) {
        messages.put(key, message);
    }

    /** The message for the key, or the key's name when none was added. */
    public String getMessage(final MessageKeys key) {
        return messages.getOrDefault(key, key.name());
    }
}

package me.sylavo.shaded.locales;

/**
 * This interface allows any enum to subscribe to translations / internationalization.
 */
public interface MessageKeyProvider {

    /**
     * The message key
     */
    MessageKey getMessageKey();

}

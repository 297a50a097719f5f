// Stand-in for Bukkit's InvalidConfigurationException: text that is not a valid configuration.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(final Throwable cause) {
        super(cause);
    }
}

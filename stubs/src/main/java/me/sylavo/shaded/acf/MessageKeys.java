// Stand-in for ACF's message keys: the messages the plugin replaces.
package me.sylavo.shaded.acf;

public enum MessageKeys {
    PERMISSION_DENIED,
    PERMISSION_DENIED_PARAMETER,
    COULD_NOT_FIND_PLAYER
}

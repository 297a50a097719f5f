package me.sylavo.wolfpolice.utils;

import java.util.regex.Pattern;

import me.sylavo.wolfpolice.WolfPolice;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Colours and sends chat messages.
 */
public class ChatFormat {

    // '&' followed by a colour or format code
    private static final Pattern COLOR_CODE = Pattern.compile("&([0-9a-fk-orA-FK-OR])");

    /**
     * Turns '&' colour codes into the section-sign codes the client shows.
     */
    @NotNull
    public static String colors(@NotNull final String text) {
        return COLOR_CODE.matcher(text).replaceAll("\u00a7$1");
    }

    /**
     * Sends each message as its own coloured line.
     */
    public static void tell(@NotNull final CommandSender sender, @NotNull final String... messages) {
        for (final String message : messages) {
            sender.sendMessage(colors(message));
        }
    }

    /**
     * Like tell, with the configured prefix before the first line.
     */
    public static void tellPrefix(@NotNull final CommandSender sender, @NotNull final String first, @NotNull final String... messages) {
        tell(sender, WolfPolice.config.getString("prefix") + " " + first);
        tell(sender, messages);
    }

    /**
     * Capitalises each part between delimiters: ("jr_police", "_") gives "Jr_Police".
     */
    @NotNull
    public static String titleCase(@NotNull final String text, @NotNull final String delimiter) {
        final String[] parts = text.split(Pattern.quote(delimiter), -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = capitalise(parts[i]);
        }
        return String.join(delimiter, parts);
    }

    @NotNull
    public static String capitalise(@NotNull final String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}

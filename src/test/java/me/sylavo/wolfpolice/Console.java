package me.sylavo.wolfpolice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.v1_15_R1.CraftServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the stand-in server with the plugin in its own JVM, as the README's start command does, types
 * the console lines and "stop", and gives back every line it printed.
 */
public final class Console {

    /** A player's file in the plugin's data folder, named by the offline-mode id the stand-in server gives. */
    public static Path playerFile(final Path folder, final String name) {
        return folder.resolve("plugins/WolfPolice/"
                + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
    }

    public static List<String> run(final Path folder, final String... lines) throws Exception {
        final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), CraftServer.class.getName(), folder.toString())
                .redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (final String line : lines) {
                in.write(line + "\n");
            }
            in.write("stop\n");
        }
        final boolean stopped = process.waitFor(60, TimeUnit.SECONDS);
        if (!stopped) {
            process.destroyForcibly();
        }
        assertTrue(stopped, "the server did not stop");
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            return out.lines().collect(Collectors.toList());
        }
    }
}

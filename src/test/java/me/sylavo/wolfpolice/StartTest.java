/*
 * Each test starts the plugin afresh through Console.run on its own temporary folder, then
 * compares the returned lines with what the console and players should see.
 */
package me.sylavo.wolfpolice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The plugin starts, saves config.yml, and /wpd reloads it.
 */
class StartTest {

    @TempDir
    Path folder;

    @Test
    void startSavesConfigAndRegistersCommands() throws Exception {
        final List<String> out = Console.run(folder, "join Alice", "as Alice /wpd");
        assertTrue(Files.isRegularFile(folder.resolve("plugins/WolfPolice/config.yml")));
        assertEquals(Arrays.asList("[Alice] [Police] You do not have permission to do that."), out);
    }

    @Test
    void reloadShowsEditedMessages() throws Exception {
        // Run with no lines so that config.yml exists and can be edited before the next start.
        Console.run(folder);
        final Path config = folder.resolve("plugins/WolfPolice/config.yml");
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("The config has been reloaded.", "Reloaded!").getBytes(StandardCharsets.UTF_8));
        // The console's /wpd and operator Alice's /wpdreload both show the edited text, while Bob,
        // not an operator, is refused; joining prints nothing.
        final List<String> out = Console.run(folder, "/wpd", "join Alice", "op Alice", "as Alice /wpdreload",
                "join Bob", "as Bob /wpd");
        assertEquals(Arrays.asList("[console] Reloaded!", "[Alice] Reloaded!",
                "[Bob] [Police] You do not have permission to do that."), out);
    }
}

/*
 * Checks that /incidents lists a player's recorded incidents and their count, and covers a player
 * with no file, an offline player, a player without a rank and a player without permission.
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
 * /incidents: lists the incidents in a player's file with their count.
 */
class IncidentsTest {

    /**
     * Two incidents stored under their keys, plus the count that is shown as "Incidents: 2".
     */
    private static final String INCIDENTS = "incidents:\n  a1: stole bread\n  b2: ran a red light\nincidents_val: 2\n";

    @TempDir
    Path folder;

    private void write(final String name, final String text) throws Exception {
        // The data folder may not exist before the first start, so it is created before the file
        // is written.
        Files.createDirectories(folder.resolve("plugins/WolfPolice"));
        Files.write(Console.playerFile(folder, name), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void listsIncidentsAndCount() throws Exception {
        write("Alice", INCIDENTS);
        // The console asks about an online Alice with two incidents; exactly two lines come back.
        final List<String> out = Console.run(folder, "join Alice", "/incidents Alice");
        assertEquals(2, out.size());
        // All incidents come on one line, in file order, and the count follows on its own line.
        assertTrue(out.get(0).startsWith("[console] a1: stole bread") && out.get(0).endsWith("b2: ran a red light"));
        assertEquals("[console] Incidents: 2", out.get(1));
    }

    @Test
    void errorPaths() throws Exception {
        write("Bob", INCIDENTS);
        final List<String> out = Console.run(folder, "join Alice", "join Bob", "quit Bob", "/incidents Alice",
                "/incidents Bob", "join Carol", "perm Carol wpd.police.incidents", "as Carol /incidents Alice",
                "join Dave", "as Dave /incidents Alice");
        // Alice has no file and gets a count of 0 with no incident line. Bob's file exists, but he
        // has quit, so he is not found. Carol has the permission but no rank, and Dave lacks the
        // permission.
        assertEquals(Arrays.asList("[console] Incidents: 0", "[console] That player could not be found.",
                "[Carol] This command can only be used by the Police team!",
                "[Dave] [Police] You do not have permission to do that."), out);
    }
}

/*
 * Checks /release and where a released player ends up: at the spawn warp if there is one,
 * otherwise back where they were, and not moved while offline.
 */
package me.sylavo.wolfpolice;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * /release and where a released player is sent (warp spawn, else back, offline not moved).
 */
class JailTest {

    @TempDir
    Path folder;

    @Test
    void releasedGoesToSpawnWarp() throws Exception {
        // Alice teleports next to Bob and sets the spawn warp at her own spot, so Bob's position
        // after release can be compared with hers.
        final List<String> out = Console.run(folder, "join Alice", "op Alice", "join Bob", "as Alice /police tp Bob",
                "setwarp spawn Alice", "where Alice", "jail Bob", "/release Bob", "where Bob");
        assertEquals("[console] Bob was released from jail.", out.get(2));
        assertEquals(out.get(1).replace("Alice", "Bob"), out.get(3));
    }

    @Test
    void releasedWithoutWarpGoesBack() throws Exception {
        // With no warp, Bob goes back to where he joined, 0 5 0, the same spot PoliceCommandTest
        // sees after a join.
        assertEquals(Arrays.asList("[console] Bob was released from jail.", "[where] Bob 0 5 0"),
                Console.run(folder, "join Bob", "jail Bob", "/release Bob", "where Bob"));
    }

    @Test
    void releasedOfflineIsNotMoved() throws Exception {
        // Bob quits before the release, so he is not moved and stays at the position he had while
        // jailed.
        assertEquals(Arrays.asList("[console] Bob was released from jail.", "[where] Bob 1000 5 1000"),
                Console.run(folder, "join Bob", "jail Bob", "quit Bob", "/release Bob", "where Bob"));
    }

    @Test
    void releaseRefusals() throws Exception {
        // A player who is not jailed, an unknown name, and Dave, who has the permission but no
        // rank, are each refused.
        final List<String> out = Console.run(folder, "join Bob", "/release Bob", "/release Zed", "join Dave",
                "perm Dave wpd.police.release", "jail Bob", "as Dave /release Bob");
        assertEquals(Arrays.asList("[console] Bob is not in jail.", "[console] That player could not be found.",
                "[Dave] You do not have permission to do that."), out);
    }
}

/*
 * Checks that /getbaton gives a baton only to police, refuses a player who has the permission but
 * no rank, and refuses the console.
 */
package me.sylavo.wolfpolice;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * /getbaton gives police one baton item.
 */
class BatonTest {

    @TempDir
    Path folder;

    @Test
    void policeGetBatonOthersRefused() throws Exception {
        // Alice's inventory shows the baton as STICK x1 in slot 1, after her three STONE. Dave's
        // inventory stays empty, and the console is refused because the command takes a Player.
        assertEquals(Arrays.asList("[Alice] You got a baton.", "[inv] Alice [0: STONE x3, 1: STICK x1] | armour []",
                "[Dave] You do not have permission to do that.", "[inv] Dave [] | armour []",
                "[console] This command can only be used by players."),
                Console.run(folder, "join Alice", "op Alice", "give Alice STONE 3", "as Alice /getbaton", "inv Alice",
                        "join Dave", "perm Dave wpd.police.baton", "as Dave /getbaton", "inv Dave", "/getbaton"));
    }
}

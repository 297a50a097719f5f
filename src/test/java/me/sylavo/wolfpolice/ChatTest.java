/*
 * Checks that radio lines reach only police, that the /pc toggle sends plain chat to the radio and
 * is saved to the player's file, and who may use /policesay.
 */
package me.sylavo.wolfpolice;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The police radio and police chat (/pc, its default toggle and the chat hook), and /policesay.
 */
class ChatTest {

    @TempDir
    Path folder;

    @Test
    void radioReachesOnlyPolice() throws Exception {
        // Carol becomes police through a promotion. Bob has no rank, and Dave has the chat
        // permission but no rank.
        final List<String> out = Console.run(folder, "join Alice", "op Alice", "join Bob", "join Carol",
                "/police promote Carol", "join Dave", "perm Dave wpd.police.chat", "as Alice /pc hello team", "as Dave /pc hi");
        // The first two lines are the promotion notices for the console and Carol; the radio line
        // then reaches Alice and Carol but not Bob.
        assertEquals(Arrays.asList("[Alice] [Radio] Alice: hello team", "[Carol] [Radio] Alice: hello team",
                "[Dave] Only the police can use the police chat."), out.subList(2, out.size()));
    }

    @Test
    void toggleSendsChatToRadioUntilToggledOff() throws Exception {
        // "as Alice secret words" is plain chat, which goes to the radio while her toggle is on.
        final List<String> out = Console.run(folder, "join Alice", "op Alice", "join Bob", "as Alice /pc",
                "as Alice secret words", "as Bob hi", "as Alice /pc", "as Alice open words");
        // Public chat reaches its recipients in no fixed order.
        Collections.sort(out.subList(2, 4));
        Collections.sort(out.subList(5, 7));
        assertEquals(Arrays.asList("[Alice] [Police] Police chat by default is now enabled.",
                "[Alice] [Radio] Alice: secret words", "[Alice] <Bob> hi", "[Bob] <Bob> hi",
                "[Alice] [Police] Police chat by default is now disabled.",
                "[Alice] <Alice> open words", "[Bob] <Alice> open words"), out);
        // Turning the toggle off must also be written to Alice's file as pc-toggle: false.
        final Path file = Console.playerFile(folder, "Alice");
        assertTrue(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("pc-toggle: false"));
    }

    @Test
    void policesayReachesEveryoneFromPoliceOnly() throws Exception {
        // Bob has the /policesay permission but no rank, so only Alice's announcement goes out, to
        // both players.
        final List<String> out = Console.run(folder, "join Alice", "op Alice", "join Bob", "perm Bob wpd.police.say",
                "as Alice /policesay road closed", "as Bob /policesay hi");
        assertEquals(Arrays.asList("[Alice] [Police Announcement] Alice: road closed",
                "[Bob] [Police Announcement] Alice: road closed", "[Bob] You do not have permission to do that."), out);
    }
}

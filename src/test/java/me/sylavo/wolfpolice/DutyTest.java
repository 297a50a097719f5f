/*
 * Checks /additems and /duty: duty items are stored in duty-items.yml, a player's own inventory is
 * kept in their file while on duty and given back off duty, skins change when enabled, and tab
 * completion offers the other state. It also checks that a player file that cannot be read or
 * written stops the swap.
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /additems and /duty: duty items, the inventory kept while on duty, police skins, the on/off
 * completion, and player files that cannot be read or written.
 */
class DutyTest {

    /**
     * Expected output lines that the tests below share; "[inv]" lines list slot, type and count,
     * then armour.
     */
    private static final String ON = "[Alice] You are now on duty.";
    private static final String OFF = "[Alice] You are now off duty.";
    private static final String STONE = "[inv] Alice [0: STONE x3] | armour []";
    private static final String SWORD = "[inv] Alice [0: DIAMOND_SWORD x1] | armour []";
    private static final String DENIED = "[Bob] [Police] You do not have permission to do that.";
    private static final String PLAYERS = "[console] This command can only be used by players.";

    @TempDir
    Path folder;

    /**
     * Path of a file in the plugin's data folder inside the temporary server folder.
     */
    private Path data(final String name) {
        return folder.resolve("plugins/WolfPolice").resolve(name);
    }

    private Path aliceFile() {
        return Console.playerFile(folder, "Alice");
    }

    private static String read(final Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    @Test
    void dutySwapsOwnItemsForDutyItems() throws Exception {
        // Order matters: the sword is placed in the /additems view and saved on close, then STONE
        // is given, so going on duty swaps STONE for the sword and going off duty brings it back.
        assertEquals(Arrays.asList(ON, SWORD, OFF, STONE, ON), Console.run(folder, "join Alice", "op Alice",
                "as Alice /additems", "put Alice 0 DIAMOND_SWORD", "close Alice", "give Alice STONE 3",
                "as Alice /duty on", "inv Alice", "as Alice /duty off", "inv Alice", "as Alice /duty on"));
        // The duty item is stored as a YAML list of items with type and amount.
        assertTrue(read(data("duty-items.yml")).startsWith("items:\n- !item\n  type: DIAMOND_SWORD\n  amount: 1\n"));
        // Alice ended on duty, so her file records on-duty: true and holds her own STONE as the
        // kept inventory.
        assertTrue(read(aliceFile()).startsWith("police:\n  on-duty: true\ninventory:\n  items:\n"
                + "  - !item\n    type: STONE\n    amount: 3\n"));
        // After a restart /additems shows the stored items, so closing it keeps them.
        assertEquals(Arrays.asList(ON, SWORD), Console.run(folder, "join Alice", "op Alice", "as Alice /additems",
                "close Alice", "as Alice /duty on", "inv Alice"));
    }

    @Test
    void dutyWithoutArgumentSwapsToo() throws Exception {
        // A bare /duty toggles the state, so two calls give the same on and off swap as /duty on
        // then /duty off.
        assertEquals(Arrays.asList(ON, SWORD, OFF, STONE), Console.run(folder, "join Alice", "op Alice",
                "as Alice /additems", "put Alice 0 DIAMOND_SWORD", "close Alice", "give Alice STONE 3",
                "as Alice /duty", "inv Alice", "as Alice /duty", "inv Alice"));
    }

    @Test
    void commandsNeedPermissionAndAPlayer() throws Exception {
        // Bob has no permission, so both commands are refused with the prefixed message, and both
        // are refused from the console because they need a player.
        assertEquals(Arrays.asList(DENIED, DENIED, PLAYERS, PLAYERS), Console.run(folder, "join Bob",
                "as Bob /duty on", "as Bob /additems", "/duty on", "/additems"));
    }

    @Test
    void policeSkinFollowsDutyWhenEnabled() throws Exception {
        // A run with no commands only starts and stops the server, which writes the default
        // config.yml so it can then be edited.
        Console.run(folder);
        final Path config = data("config.yml");
        Files.write(config, read(config).replace("police-skins: false", "police-skins: true")
                .getBytes(StandardCharsets.UTF_8));
        // "/wpd" reloads the edited config. On duty sets the skin named in the config, and off
        // duty sets the skin stored under the player's own name.
        assertEquals(Arrays.asList("[console] The config has been reloaded.", ON, "[skin] Alice Police", OFF,
                "[skin] Alice Alice"), Console.run(folder, "/wpd", "join Alice", "op Alice", "as Alice /duty on",
                "as Alice /duty off"));
    }

    @Test
    void completionOffersTheOtherStateToPoliceOnly() throws Exception {
        // Alice is offered "on" while off duty and "off" once on duty. Bob has the permission but
        // no rank, so he gets an empty list.
        assertEquals(Arrays.asList("[tab] on", ON, "[tab] off", "[tab] "), Console.run(folder, "join Alice",
                "op Alice", "tab Alice /duty ", "as Alice /duty on", "tab Alice /duty ", "join Bob",
                "perm Bob wpd.police.duty", "tab Bob /duty "));
    }

    @Test
    void unreadablePlayerFileHandsOutNothing() throws Exception {
        Files.createDirectories(data(""));
        // Text that is not valid YAML makes loading fail, so /duty on prints nothing and Alice
        // keeps her STONE.
        Files.write(aliceFile(), ": : [".getBytes(StandardCharsets.UTF_8));
        assertEquals(Collections.singletonList(STONE), Console.run(folder, "join Alice", "op Alice",
                "give Alice STONE 3", "as Alice /duty on", "inv Alice"));
    }

    @Test
    void unwritablePlayerFileHandsOutNothing() throws Exception {
        // A directory at the file's path reads as no file, giving an empty config, but saving
        // fails; so no ON line appears and the STONE stays.
        Files.createDirectories(aliceFile());
        final List<String> out = Console.run(folder, "join Alice", "op Alice", "give Alice STONE 3",
                "as Alice /duty on", "inv Alice");
        assertFalse(out.contains(ON));
        assertTrue(out.contains(STONE));
    }
}

/*
 * Checks the plugin's rules against one server that the @BeforeAll starts in a shared temporary
 * folder, with Alice made an operator and Rita left a plain player. Every test uses that same
 * server, world and pair of players. Joins and commands go in as console lines through
 * server.line. printed swaps System.out for a buffer while some work runs and hands back what was
 * written, one entry per line; radioLinesOfTwice builds on it to fire one chat event twice and
 * keep only the radio lines.
 */
package me.sylavo.wolfpolice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import me.sylavo.wolfpolice.utils.Common;
import me.sylavo.wolfpolice.utils.NMS;
import me.sylavo.wolfpolice.utils.ranks.ArchitechRanks;
import me.sylavo.wolfpolice.utils.ranks.DefaultRanks;
import me.sylavo.wolfpolice.utils.ranks.PoliceRanks;
import me.sylavo.wolfpolice.utils.ranks.Rank;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the jobs rest on: rank ladders, Common's safety and version checks, the
 * police-chat handler and the duty-items close handler, on the stand-in server in this JVM.
 */
class RulesTest {

    @TempDir
    static Path tempDir;
    private static CraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // The server keeps its files under this folder, which is why the incidents test can write
        // a player file into plugins/WolfPolice here.
        server = new CraftServer(tempDir.toFile());
        server.line("join Alice");
        // Only Alice is an operator; Rita stays a plain player whose groups the group test expects
        // to start empty.
        server.line("op Alice");
        server.line("join Rita");
    }

    @Test
    void rankLaddersNameAndStepStoppingAtTheEnds() {
        // Name and group follow the constant: MINISTER_OF_POLICE gives the words capitalised,
        // Minister Of Police, and lower-cased and joined by dots, minister.of.police.
        assertEquals("Minister Of Police", PoliceRanks.MINISTER_OF_POLICE.getName());
        assertEquals("minister.of.police", PoliceRanks.MINISTER_OF_POLICE.getPermissionGroup());
        assertEquals("Tourist", DefaultRanks.TOURIST.getName());
        assertEquals("tourist", DefaultRanks.TOURIST.getPermissionGroup());
        assertEquals("Minister Of Arch", ArchitechRanks.MINISTER_OF_ARCH.getName());
        assertEquals("minister.of.arch", ArchitechRanks.MINISTER_OF_ARCH.getPermissionGroup());
        // Each ladder is its enum's values() in declaration order, so next and previous must step
        // one place along that order and clamp at both ends: the first rank's previous and the
        // last rank's next are the rank itself.
        for (final Rank[] ladder : new Rank[][] {DefaultRanks.values(), ArchitechRanks.values(), PoliceRanks.values()}) {
            assertSame(ladder[0], ladder[0].previous());
            assertSame(ladder[ladder.length - 1], ladder[ladder.length - 1].next());
            for (int i = 1; i < ladder.length; i++) {
                assertSame(ladder[i], ladder[i - 1].next());
                assertSame(ladder[i - 1], ladder[i].previous());
            }
        }
    }

    @Test
    void groupsFindClearAndMoveAlongTheLadder() {
        final Player rita = Bukkit.getPlayer("Rita");
        // Both lookups must be null here, so no other test may leave Rita in a group.
        assertNull(DefaultRanks.getGroupOf(rita));
        assertNull(PoliceRanks.getGroupOf(rita));
        DefaultRanks.CITIZEN.addToPermissionGroup(rita);
        PoliceRanks.CHIEF.addToPermissionGroup(rita);
        assertSame(DefaultRanks.CITIZEN, DefaultRanks.getGroupOf(rita));
        assertSame(PoliceRanks.CHIEF, PoliceRanks.getGroupOf(rita));
        // Each move is made on the rank it is called on; after the four moves only one group per
        // ladder is expected to remain, in the order the permission service lists them.
        DefaultRanks.CITIZEN.promote(rita);
        PoliceRanks.CHIEF.demote(rita);
        DefaultRanks.MILLIONAIRE.promote(rita);
        PoliceRanks.JR_POLICE.demote(rita);
        assertEquals(Arrays.asList("sr.police", "executive"), Arrays.asList(WolfPolice.permission.getPlayerGroups(rita)));
        // Clearing one ladder leaves the other ladder's group in place.
        DefaultRanks.clearGroups(rita);
        assertEquals(Arrays.asList("sr.police"), Arrays.asList(WolfPolice.permission.getPlayerGroups(rita)));
        PoliceRanks.clearGroups(rita);
        assertNull(PoliceRanks.getGroupOf(rita));
    }

    @Test
    void locationIsSafeWithRoomAboveOnly() {
        final World world = Bukkit.getPlayer("Alice").getLocation().getWorld();
        // Tall grass one above and stone two above at 51, a torch one above at 52, stone one above
        // at 53: only the solid block directly over the spot makes it unsafe, as the four checks
        // below show.
        world.getBlockAt(51, 5, 51).setType(Material.TALL_GRASS);
        world.getBlockAt(51, 6, 51).setType(Material.STONE);
        world.getBlockAt(52, 11, 52).setType(Material.TORCH);
        world.getBlockAt(53, 5, 53).setType(Material.STONE);
        assertTrue(Common.isLocationSafe(50, 4, 50, world));
        assertTrue(Common.isLocationSafe(51, 4, 51, world));
        assertTrue(Common.isLocationSafe(52, 10, 52, world));
        assertFalse(Common.isLocationSafe(53, 4, 53, world));
    }

    @Test
    void teleportWithoutSafeHeightBelowTheTopDoesNothing() throws Throwable {
        final Player rita = Bukkit.getPlayer("Rita");
        final Location before = Bukkit.getPlayer("Alice").getLocation();
        // With Rita at the world's maximum height, no safe height lies below her, so the command
        // must neither print nor move Alice.
        rita.teleport(new Location(before.getWorld(), 0, before.getWorld().getMaxHeight(), 0));
        // An empty capture splits into one empty string, so this list means nothing was printed.
        assertEquals(Arrays.asList(""), printed(() -> server.line("as Alice /police tp Rita")));
        assertEquals(before.getBlockY(), Bukkit.getPlayer("Alice").getLocation().getBlockY());
    }

    @Test
    void versionsMatchPackageNamesInReleaseOrder() {
        final List<NMS> versions = Arrays.asList("v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1",
                "v1_11_R1", "v1_12_R1", "v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1").stream()
                .map(NMS::valueOf).collect(Collectors.toList());
        // Declaration order must be release order, which is not name order: as text v1_10_R1 sorts
        // before v1_9_R2, yet the checks below need it to be newer.
        assertEquals(Arrays.asList(NMS.values()), versions);
        assertTrue(NMS.v1_10_R1.isNewerOrEqual(NMS.v1_9_R2) && NMS.v1_10_R1.isNewerOrEqual(NMS.v1_10_R1));
        assertFalse(NMS.v1_8_R3.isNewerOrEqual(NMS.v1_9_R1) || NMS.v1_13_R2.isOlderOrEqual(NMS.v1_13_R1));
        assertTrue(NMS.v1_13_R1.isOlderOrEqual(NMS.v1_13_R2));
        assertSame(NMS.v1_15_R1, Common.getEnumNMSVersion());
        assertTrue(Common.isCurrentVersionSupported());
    }

    @Test
    void policeChatGoesToTheRadioOnceAndReturns() throws Throwable {
        final Player alice = Bukkit.getPlayer("Alice");
        final AsyncPlayerChatEvent plain = new AsyncPlayerChatEvent(true, alice, "hi", new HashSet<>(Bukkit.getOnlinePlayers()));
        assertEquals(Arrays.asList(), radioLinesOfTwice(plain));
        assertFalse(plain.isCancelled());
        server.line("as Alice /pc");
        final AsyncPlayerChatEvent radio = new AsyncPlayerChatEvent(true, alice, "hi", new HashSet<>(Bukkit.getOnlinePlayers()));
        // One line per online police player, in online-player order, each prefixed by the
        // receiving name; firing the event twice must still give this list only once.
        final List<String> expected = Bukkit.getOnlinePlayers().stream().filter(PoliceRanks::isPolice)
                .map(player -> "[" + player.getName() + "] [Radio] Alice: hi").collect(Collectors.toList());
        assertEquals(expected, radioLinesOfTwice(radio));
        assertTrue(radio.isCancelled());
    }

    private static List<String> radioLinesOfTwice(final AsyncPlayerChatEvent event) throws Throwable {
        // assertTimeoutPreemptively runs both calls on another thread and fails after five
        // seconds, so a handler that blocks fails the test instead of hanging it.
        return printed(() -> assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            Bukkit.getPluginManager().callEvent(event);
            Bukkit.getPluginManager().callEvent(event);
        })).stream().filter(line -> line.contains("[Radio]")).collect(Collectors.toList());
    }

    /** The lines printed while the work and everything it starts run. */
    private static List<String> printed(final Executable work) throws Throwable {
        // Kept so the finally block restores the real stream even when the work throws.
        final PrintStream out = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush and UTF-8 match the UTF-8 decode below, so nothing is lost or mangled between
        // writing and reading the buffer.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            work.execute();
            // The empty line still runs inside the capture, so whatever the server prints while
            // handling it is counted too.
            server.line("");
        } finally {
            System.setOut(out);
        }
        // Splits on any line break and drops trailing empties: a, newline, b, newline gives [a,
        // b], while no output at all gives one empty string.
        return Arrays.asList(bytes.toString("UTF-8").split("\\R"));
    }

    @Test
    void incidentsRereadTheFileEachTime() throws Throwable {
        assertEquals(Arrays.asList("[console] Incidents: 0"), printed(() -> server.line("/incidents Rita")));
        // The file is named by Rita's UUID; the second run prints its one entry and then 3, the
        // incidents_val value rather than the entry count, which shows the file is read again on
        // each command.
        Files.write(tempDir.resolve("plugins/WolfPolice/" + Bukkit.getPlayer("Rita").getUniqueId() + ".yml"),
                "incidents:\n  c3: new one\nincidents_val: 3\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(Arrays.asList("[console] c3: new one", "[console] Incidents: 3"), printed(() -> server.line("/incidents Rita")));
    }

    @Test
    void closingAnotherInventoryKeepsTheDutyItems() throws Exception {
        final Player alice = Bukkit.getPlayer("Alice");
        // Taken before the close, to check the stored duty items stay exactly as they were.
        final Object before = WolfPolice.dutyItemsConfig.get("items");
        // The inventory opened is a 9-slot one titled Other holding a stone, so the close handler
        // has to tell it apart from the duty-items inventory.
        alice.openInventory(Bukkit.createInventory(alice, 9, "Other")).getTopInventory().setItem(0, new ItemStack(Material.STONE));
        alice.closeInventory();
        server.line("");
        assertEquals(before, WolfPolice.dutyItemsConfig.get("items"));
    }
}

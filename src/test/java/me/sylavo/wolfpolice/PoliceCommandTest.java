/*
 * Checks /police: the help lists only the subcommands the sender may use, ranks move one step at a
 * time up and down a four-step ladder or are set by name, teleport puts the sender at a diagonal
 * offset from the target, and tab completion offers ranks and players.
 */
package me.sylavo.wolfpolice;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /police help, tp, promote/demote/setrank, and the tab completions.
 */
class PoliceCommandTest {

    @TempDir
    Path folder;

    @Test
    void helpListsWhatTheSenderMayUse() throws Exception {
        final List<String> out = Console.run(folder, "/police", "join Alice", "op Alice", "as Alice /police",
                "join Bob", "perm Bob wpd.police", "/police promote Bob", "as Bob /police",
                "join Carl", "perm Carl wpd.police", "as Carl /police");
        // %1$s is filled with the viewer's name, so the same template checks the console's help
        // and each player's help.
        final String head = "[%1$s] [Police] |[%1$s] Police Command Usages:";
        final String ranks = "|[%1$s] - promote <player> <rank> |[%1$s] - demote <player> <rank> "
                + "|[%1$s] - setrank <player> <rank> ";
        // The console sees the rank subcommands, and Alice also sees teleport. Bob, as Jr Police,
        // sees only the header, and Carl has the permission but no rank, so he is refused.
        assertEquals(String.format(head + ranks, "console") + "|"
                + String.format(head + "|[%1$s] - teleport <player> ]" + ranks, "Alice")
                + "|[console] Bob was promoted to Jr Police.|[Bob] You were promoted to Jr Police.|"
                + String.format(head, "Bob") + "|[Carl] You do not have permission to do that.", String.join("|", out));
    }

    @Test
    void ranksGoUpAndDownTheLadder() throws Exception {
        // Five promotions step Bob through all four ranks and then hit the top; the rest cover
        // demotion and each setrank case.
        final List<String> out = Console.run(folder, "join Bob", "join Alice", "op Alice",
                "/police promote Bob", "/police promote Bob", "/police promote Bob", "/police promote Bob",
                "/police promote Bob", "as Alice /police demote Bob", "/police setrank Bob SR_POLICE",
                "/police setrank Bob SR_POLICE", "/police setrank Bob sr", "/police setrank Bob Sr Police",
                "as Alice /police demote Bob",
                "as Alice /police demote Bob", "/police promote Zed");
        // setrank accepts SR_POLICE and the spaced "Sr Police" but not "sr", and it says "already
        // is" when nothing changes. Demoting from Jr Police is refused, and Zed is not found.
        assertEquals(String.join("|",
                "[console] Bob was promoted to Jr Police.", "[Bob] You were promoted to Jr Police.",
                "[console] Bob was promoted to Sr Police.", "[Bob] You were promoted to Sr Police.",
                "[console] Bob was promoted to Chief.", "[Bob] You were promoted to Chief.",
                "[console] Bob was promoted to Minister Of Police.", "[Bob] You were promoted to Minister Of Police.",
                "[console] Bob cannot be promoted any further.",
                "[Alice] Bob was demoted to Chief.", "[Bob] You were demoted to Chief.",
                "[console] Bob is now Sr Police.", "[Bob] Your rank was set to Sr Police.",
                "[console] Bob already is Sr Police.",
                "[console] Usage: /police setrank <player> jr_police/sr_police/chief/minister_of_police",
                "[console] Bob already is Sr Police.",
                "[Alice] Bob was demoted to Jr Police.", "[Bob] You were demoted to Jr Police.",
                "[Alice] Bob cannot be demoted any further.",
                "[console] That player could not be found."), String.join("|", out));
    }

    @Test
    void teleportLandsDiagonallyOnTheFirstSafeBlock() throws Exception {
        final List<String> out = Console.run(folder, "join Bob", "join Alice", "op Alice",
                "as Alice /police tp Bob", "where Bob", "where Alice");
        assertEquals("[Alice] You were teleported near Bob.", out.get(0));
        assertEquals("[where] Bob 0 5 0", out.get(1));
        final String[] where = out.get(2).split(" ");
        final int dx = Integer.parseInt(where[2]);
        // Alice lands at y 6 with x equal to z, so on the diagonal; the x value is read from field
        // 2 of her "[where]" line.
        assertEquals("[where] Alice " + dx + " 6 " + dx, out.get(2));
        // The offset on each axis must be between 100 and 399 blocks.
        assertTrue(Math.abs(dx) >= 100 && Math.abs(dx) <= 399, out.get(2));
    }

    @Test
    void tabCompletesRanksAndPlayers() throws Exception {
        // After three promotions Alice is Jr Police, Bob is Sr Police and Carl has no rank; the
        // first six output lines are promotion notices and are skipped.
        final List<String> out = Console.run(folder, "join Alice", "op Alice", "join Bob", "join Carl",
                "/police promote Alice", "/police promote Bob", "/police promote Bob",
                "tab console /police setrank Alice ", "tab console /police promote ",
                "tab console /police promote Bob", "tab console /police demote ", "tab Alice /police tp ",
                "tab Alice /incidents ");
        // setrank offers every rank except the player's current one. promote offers all players,
        // but nothing once a name is typed without a space. demote offers the ranked players, tp
        // offers only Carl, who has no rank, and incidents offers everyone.
        assertEquals(String.join("|", "[tab] Sr Police, Chief, Minister Of Police", "[tab] Alice, Bob, Carl",
                "[tab] ", "[tab] Alice, Bob", "[tab] Carl", "[tab] Alice, Bob, Carl"),
                String.join("|", out.subList(6, out.size())));
    }
}

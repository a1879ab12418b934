package com.mivanex.playerevolution.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivanex.playerevolution.TestGame;

import java.util.List;

import org.junit.jupiter.api.Test;

class ClientEventsTest {

    @Test
    void keyIOpensTheMenuAndItsTilesOpenTheJobScreens() {
        TestGame game = new TestGame();
        assertEquals(List.of("[screen] Player Evolution"), game.run("key I"));
        String menu = String.join("\n", game.run("hover 213 30", "screen"));
        // With n occurrences inside the dump, split returns n + 1 pieces, so this asks for 11
        // "outline" entries.
        assertEquals(10, menu.split("outline").length - 2);
        assertTrue(menu.contains("tooltip 213,30 Crafter: every item you craft gives XP."), menu);

        assertEquals(List.of("[screen] Crafter"), game.run("click 213 30"));
        assertEquals(List.of("[screen] Player Evolution"), game.run("key ESC"));
        assertEquals(List.of("[screen] Eater"), game.run("click 161 48"));
        assertEquals(List.of("[screen] Player Evolution"), game.run("click 213 215"));
        assertEquals(List.of(), game.run("click 213 120", "key I"));
    }

    @Test
    void theRunnerTileAsksTheServerForItsValues() {
        TestGame game = new TestGame();
        game.run("sprint 600", "key I");
        // The 600 m were run on the server, yet the client copy still reads 0 here. The values
        // asserted below must therefore come from the request sent when the runner tile is
        // clicked.
        assertEquals(0, ClientRunnerData.getLevel());

        assertEquals(List.of("[screen] Runner"), game.run("click 298 147"));
        String runner = String.join("\n", game.run("screen"));
        assertTrue(runner.contains("\"Level 1\""), runner);
        // Level 1 needs 500 m and level 2 needs 1500, so 1500 - 600 = 900 m remain.
        assertTrue(runner.contains("\"XP: 600 / 1500\""), runner);
        assertTrue(runner.contains("\"Next level in: 900 m\""), runner);
    }
}

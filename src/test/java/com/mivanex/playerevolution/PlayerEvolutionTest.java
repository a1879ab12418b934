/*
 * End-to-end check through TestGame. One crafted stick must add exactly one crafter XP, and /pe
 * level up crafter must answer with the exact French chat line, which shows that both the crafting
 * hook and the command tree are wired into the loaded mod.
 */
package com.mivanex.playerevolution;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class PlayerEvolutionTest {

    @Test
    void theLoadedModCountsCraftsAndAnswersItsCommands() {
        TestGame game = new TestGame();

        game.run("craft stick");
        assertEquals(1, game.progress().getCrafter().getXp());

        assertEquals(List.of("[chat] [Player Evolution] Crafteur est maintenant niveau 1."),
                game.run("/pe level up crafter"));
    }
}

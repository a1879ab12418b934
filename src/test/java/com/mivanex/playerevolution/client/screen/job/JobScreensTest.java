/*
 * Screen-level checks on the job pages. A click on an upgrade icon buys only when points are
 * available, and the tooltip and points line must then reflect the purchase. The runner page must
 * add a kilometre figure to its remaining distance.
 */
package com.mivanex.playerevolution.client.screen.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivanex.playerevolution.TestGame;

import org.junit.jupiter.api.Test;

class JobScreensTest {

    @Test
    void aClickOnAnUpgradeBuysItWhenThePointsAreThere() {
        TestGame game = new TestGame();
        game.run("key I", "click 213 30", "click 191 166");
        // A level-0 crafter has no points, so this click buys nothing.
        assertEquals(0, game.progress().getCrafter().getDuplicationLevel());

        // Level 1 grants one point, which pays for the first Duplication level at cost 1. That
        // leaves 0 points and a next cost of 2, as the tooltip lines below expect.
        game.run("/pe level 1 crafter", "click 191 166");
        assertEquals(1, game.progress().getCrafter().getDuplicationLevel());
        String crafter = String.join("\n", game.run("hover 191 166", "screen"));
        assertTrue(crafter.contains("tooltip 191,166 Duplication | Level: 1 | Cost: 2 points"), crafter);
        assertTrue(crafter.contains("\"Upgrade points: 0\""), crafter);

        // Level 15 supplies the 15 points that Nutritive Regeneration's single level costs. After
        // that, its tooltip reports the cap instead of a cost.
        game.run("key ESC", "click 161 48", "/pe level 15 eater", "click 234 158");
        assertEquals(1, game.progress().getEater().getNutritiveRegenerationLevel());
        String eater = String.join("\n", game.run("hover 234 158", "screen"));
        assertTrue(eater.contains("Nutritive Regeneration | Level: 1 | Maximum level reached"), eater);
    }

    @Test
    void theRunnerScreenWritesTheRemainingDistanceInKilometres() {
        TestGame game = new TestGame();
        game.run("/pe level 3 runner", "key I", "click 298 147");
        // The kilometre form uses a comma as decimal separator and drops a zero fraction: 1500 m
        // reads 1,5 km and 2000 m reads 2 km.
        assertTrue(String.join("\n", game.run("screen")).contains("\"Next level in: 1500 m (1,5 km)\""));

        game.run("/pe level 5 runner", "key ESC", "click 298 147");
        assertTrue(String.join("\n", game.run("screen")).contains("\"Next level in: 2000 m (2 km)\""));

        // Level 5 gives 5 points. Speed costs 1 and then 2, so both clicks succeed and the tooltip
        // then quotes 3.
        game.run("click 192 159", "click 192 159");
        assertEquals(2, game.progress().getRunner().getSpeedLevel());
        assertTrue(String.join("\n", game.run("hover 192 159", "screen")).contains("Speed | Level: 2 | Cost: 3 points"));
    }
}

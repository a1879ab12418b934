/*
 * Checks that job progress survives death, leaving the End and relogging, and that the client
 * copies are sent again each time. It builds progress in all three jobs and snapshots it. Then,
 * for each action, it zeroes the client data, runs the action and a tick, and compares both the
 * server state and the client values with the snapshot.
 */
package com.mivanex.playerevolution.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivanex.playerevolution.TestGame;
import com.mivanex.playerevolution.client.ClientCrafterData;
import com.mivanex.playerevolution.client.ClientEaterData;
import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.network.BuyCrafterUpgradePacket;
import com.mivanex.playerevolution.network.BuyEaterUpgradePacket;
import com.mivanex.playerevolution.network.BuyRunnerUpgradePacket;

import java.util.List;

import org.junit.jupiter.api.Test;

class PlayerProgressEventsTest {

    /**
     * Flattens the fields to compare into one list. Crafter and eater XP are longs and the rest
     * are ints, which the expected list must match.
     */
    private static List<Object> jobs(PlayerProgress progress) {
        return List.of(progress.getCrafter().getLevel(), progress.getCrafter().getXp(),
                progress.getCrafter().getCrafts(), progress.getCrafter().getDuplicationLevel(),
                progress.getEater().getLevel(), progress.getEater().getXp(), progress.getEater().getGluttonyLevel(),
                progress.getRunner().getLevel(), progress.getRunner().getXp(), progress.getRunner().getSpeedLevel(),
                progress.getRunner().getUpgradePoints());
    }

    @Test
    void progressOutlivesDeathTheEndAndRelogAndReachesTheClient() {
        TestGame game = new TestGame();
        // Crafter level 2 plus two crafts at 1 XP each; eater level 1 plus one bread for 1 XP;
        // 1700 m for runner level 2.
        game.run("/pe level 2 crafter", "craft stick 1", "craft stick 1", "/pe level 1 eater", "eat bread",
                "sprint 1700");
        game.buy(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.DUPLICATION), 1);
        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.GLUTTONY), 1);
        game.buy(new BuyRunnerUpgradePacket(BuyRunnerUpgradePacket.SPEED), 1);
        List<Object> before = jobs(game.progress());
        assertEquals(List.of(2, 2L, 2, 1, 1, 1L, 1, 2, 1700L, 1, 1), before);

        for (String action : List.of("die", "relog", "leave-end", "relog", "die")) {
            // The client copies are zeroed first, so the checks below pass only if this action
            // triggered a fresh sync.
            ClientCrafterData.setData(0, 0, 0, 0, 0, 0, 0, 0, 0);
            ClientEaterData.setData(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            game.run(action, "tick");
            assertEquals(before, jobs(game.progress()), action);
            assertEquals(2, ClientCrafterData.getLevel(), action);
            assertEquals(1, ClientEaterData.getGluttonyLevel(), action);
        }
    }
}

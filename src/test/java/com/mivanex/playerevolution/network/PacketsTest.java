/*
 * Checks the network layer. The three sync calls must copy every job field into the client copies,
 * and buy packets with an id outside a job's range must change nothing. The client copies are
 * zeroed before syncing, so each value checked came from the sync itself.
 */
package com.mivanex.playerevolution.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivanex.playerevolution.TestGame;
import com.mivanex.playerevolution.client.ClientCrafterData;
import com.mivanex.playerevolution.client.ClientEaterData;
import com.mivanex.playerevolution.client.ClientRunnerData;
import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.event.job.CrafterEvents;
import com.mivanex.playerevolution.event.job.EaterEvents;
import com.mivanex.playerevolution.event.job.RunnerEvents;

import java.util.List;

import org.junit.jupiter.api.Test;

class PacketsTest {

    @Test
    void syncPacketsCarryEveryFieldToTheClient() {
        TestGame game = new TestGame();
        // Crafter level 241 with one craft worth 1 XP; eater level 150 with one bread; 7000 m
        // taking the runner to level 6.
        game.run("/pe level 241 crafter", "craft stick 1", "/pe level 150 eater", "eat bread", "sprint 7000");
        PlayerProgress progress = game.progress();
        // Duplication costs 1+2+3 and Craft Experience 1+1+2+2+3, so 241 - 6 - 9 = 226 points
        // remain, with next costs 4 and 3.
        game.buy(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.DUPLICATION), 3);
        game.buy(new BuyCrafterUpgradePacket(BuyCrafterUpgradePacket.CRAFT_EXPERIENCE), 5);
        // Buys eater id n exactly n + 1 times. The expected levels 1, 2, 3, 1, 5, 5 show that
        // Nutritive Regeneration and Strong Stomach stop at their caps; their next cost of 0 marks
        // them as maxed.
        for (int id = BuyEaterUpgradePacket.METABOLISM; id <= BuyEaterUpgradePacket.STRONG_STOMACH; id++) {
            game.buy(new BuyEaterUpgradePacket(id), id + 1);
        }
        game.buy(new BuyRunnerUpgradePacket(BuyRunnerUpgradePacket.SPEED), 2);

        ClientCrafterData.setData(0, 0, 0, 0, 0, 0, 0, 0, 0);
        ClientEaterData.setData(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        ClientRunnerData.setData(0, 0, 0, 0, 0, 0);
        CrafterEvents.syncCrafter(game.player(), progress.getCrafter());
        EaterEvents.syncEater(game.player(), progress.getEater());
        RunnerEvents.syncRunner(game.player(), progress.getRunner());

        var crafter = progress.getCrafter();
        assertEquals(List.of(1L, 1L, crafter.getXpRequiredForNextLevel(), 241L, 226L, 3L, 4L, 5L, 3L),
                List.of((long) ClientCrafterData.getCrafts(), ClientCrafterData.getXp(), ClientCrafterData.getXpRequired(),
                        (long) ClientCrafterData.getLevel(), (long) ClientCrafterData.getUpgradePoints(),
                        (long) ClientCrafterData.getDuplicationLevel(), (long) ClientCrafterData.getDuplicationNextCost(),
                        (long) ClientCrafterData.getCraftExperienceLevel(), (long) ClientCrafterData.getCraftExperienceNextCost()));

        var eater = progress.getEater();
        assertEquals(List.of(1, (int) eater.getXp(), 150, eater.getUpgradePoints(), 1, 1, 2, 2, 3, 2, 1, 0, 5, 6, 5, 0),
                List.of(ClientEaterData.getFoodEaten(), (int) ClientEaterData.getXp(), ClientEaterData.getLevel(),
                        ClientEaterData.getUpgradePoints(), ClientEaterData.getMetabolismLevel(),
                        ClientEaterData.getMetabolismNextCost(), ClientEaterData.getNutritionLevel(),
                        ClientEaterData.getNutritionNextCost(), ClientEaterData.getSaturationLevel(),
                        ClientEaterData.getSaturationNextCost(), ClientEaterData.getNutritiveRegenerationLevel(),
                        ClientEaterData.getNutritiveRegenerationNextCost(), ClientEaterData.getGluttonyLevel(),
                        ClientEaterData.getGluttonyNextCost(), ClientEaterData.getStrongStomachLevel(),
                        ClientEaterData.getStrongStomachNextCost()));
        assertEquals(eater.getXpRequiredForNextLevel(), ClientEaterData.getXpRequired());

        // 7000 m gives level 6 with 9000 needed next. The 6 points less Speed costs 1 and 2 leave
        // 3, and the next Speed cost is 3.
        assertEquals(List.of(7000L, 9000L, 6L, 3L, 2L, 3L),
                List.of(ClientRunnerData.getXp(), ClientRunnerData.getXpRequired(), (long) ClientRunnerData.getLevel(),
                        (long) ClientRunnerData.getUpgradePoints(), (long) ClientRunnerData.getSpeedLevel(),
                        (long) ClientRunnerData.getSpeedNextCost()));
    }

    @Test
    void buyPacketsIgnoreUnknownUpgradeIds() {
        TestGame game = new TestGame();
        game.run("/pe level 20 crafter", "/pe level 20 eater", "/pe level 20 runner");
        // Ids past each job's last upgrade, and a negative one, must leave all 20 points in each
        // job unspent.
        game.buy(new BuyCrafterUpgradePacket(2), 1);
        game.buy(new BuyEaterUpgradePacket(6), 1);
        game.buy(new BuyEaterUpgradePacket(-1), 1);
        game.buy(new BuyRunnerUpgradePacket(1), 1);

        PlayerProgress progress = game.progress();
        assertEquals(20, progress.getCrafter().getUpgradePoints());
        assertEquals(20, progress.getEater().getUpgradePoints());
        assertEquals(20, progress.getRunner().getUpgradePoints());
    }
}

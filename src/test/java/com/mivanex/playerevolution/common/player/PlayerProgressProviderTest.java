/*
 * Round-trips a capability provider through serializeNBT into a fresh provider's deserializeNBT.
 * Every job's counters, levels, XP, points and bought upgrades must come back unchanged.
 */
package com.mivanex.playerevolution.common.player;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlayerProgressProviderTest {

    @Test
    void allThreeJobsSurviveTheNbtRoundTrip() {
        PlayerProgressProvider saved = new PlayerProgressProvider();
        saved.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(progress -> {
            // addCraft counts the craft without adding XP here. Otherwise the 70 XP below would
            // leave 11 rather than 10.
            progress.getCrafter().addCraft();
            progress.getCrafter().addXp(70);
            // 70 XP gives level 2 with 10 left and 2 points. Duplication costs 1, so 1 point
            // remains.
            progress.getCrafter().buyDuplicationUpgrade();
            progress.getEater().addFoodEaten();
            // 15 XP gives level 1 with 5 left; the single point goes to Nutrition.
            progress.getEater().addXp(15);
            progress.getEater().buyNutritionUpgrade();
            // 1600 m gives level 2 and 2 points, one of which is spent on Speed.
            progress.getRunner().updateFromVanillaDistance(1600);
            progress.getRunner().buySpeedUpgrade();
        });

        PlayerProgressProvider loaded = new PlayerProgressProvider();
        loaded.deserializeNBT(saved.serializeNBT());

        loaded.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(progress -> {
            assertEquals(1, progress.getCrafter().getCrafts());
            assertEquals(2, progress.getCrafter().getLevel());
            assertEquals(10, progress.getCrafter().getXp());
            assertEquals(1, progress.getCrafter().getUpgradePoints());
            assertEquals(1, progress.getCrafter().getDuplicationLevel());
            assertEquals(1, progress.getEater().getFoodEaten());
            assertEquals(1, progress.getEater().getLevel());
            assertEquals(5, progress.getEater().getXp());
            assertEquals(0, progress.getEater().getUpgradePoints());
            assertEquals(1, progress.getEater().getNutritionLevel());
            assertEquals(2, progress.getRunner().getLevel());
            assertEquals(1600, progress.getRunner().getXp());
            assertEquals(1, progress.getRunner().getUpgradePoints());
            assertEquals(1, progress.getRunner().getSpeedLevel());
        });
    }
}

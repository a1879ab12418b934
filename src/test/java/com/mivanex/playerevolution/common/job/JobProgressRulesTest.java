/*
 * Unit tests of the three job progress classes on their own. They cover the XP curve shared by
 * crafter and eater, capping at MAX_LEVEL with excess XP dropped, upgrade cost ladders and the
 * refusal once an upgrade is maxed, and clamping of NBT values. They also cover the one-time
 * conversion of an old craft count into XP, and the runner's distance-based XP measured from a
 * movable origin.
 */
package com.mivanex.playerevolution.common.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class JobProgressRulesTest {

    @Test
    void crafterAndEaterShareTheXpCurve() {
        CrafterProgress crafter = new CrafterProgress();
        EaterProgress eater = new EaterProgress();
        List<Long> crafterCurve = new ArrayList<>();
        List<Long> eaterCurve = new ArrayList<>();
        // Records the XP needed at levels 0 to 5, levelling with debugLevelUp between reads.
        for (int level = 0; level < 6; level++) {
            crafterCurve.add(crafter.getXpRequiredForNextLevel());
            eaterCurve.add(eater.getXpRequiredForNextLevel());
            crafter.debugLevelUp();
            eater.debugLevelUp();
        }
        assertEquals(List.of(10L, 50L, 100L, 190L, 342L, 582L), crafterCurve);
        assertEquals(crafterCurve, eaterCurve);

        // One gain can cross several levels, each giving a point.
        CrafterProgress several = new CrafterProgress();
        // 65 XP reaches level 1 with 10 and level 2 with 50 more, leaving 5 below the 100 needed
        // next. addXp returns the 2 levels crossed, and each level gave a point.
        assertEquals(2, several.addXp(65));
        assertEquals(5, several.getXp());
        assertEquals(2, several.getUpgradePoints());
        // Zero XP crosses no level.
        assertEquals(0, several.addXp(0));
    }

    @Test
    void levelsStopAtTheirCapAndDropTheXpLeft() {
        CrafterProgress crafter = new CrafterProgress();
        EaterProgress eater = new EaterProgress();
        // Both jobs stop one below the cap, so the next gain crosses exactly the last level.
        while (crafter.getLevel() < CrafterProgress.MAX_LEVEL - 1) {
            crafter.debugLevelUp();
        }
        while (eater.getLevel() < EaterProgress.MAX_LEVEL - 1) {
            eater.debugLevelUp();
        }
        // Even this huge gain crosses only the final level. The rest is discarded, leaving XP 0
        // and a requirement of 0.
        assertEquals(1, crafter.addXp(Long.MAX_VALUE / 2));
        assertEquals(1, eater.addXp(Long.MAX_VALUE / 2));
        assertTrue(crafter.isMaxLevel());
        assertEquals(0, crafter.getXp());
        assertEquals(0, eater.getXp());
        assertEquals(0, crafter.getXpRequiredForNextLevel());
        // At the cap, further XP and debugLevelUp change nothing and report that.
        assertEquals(0, crafter.addXp(100));
        assertFalse(crafter.debugLevelUp());
        assertFalse(eater.debugLevelUp());
        assertEquals(EaterProgress.MAX_LEVEL, eater.getLevel());
    }

    @Test
    void upgradeCostsRiseToTheirCaps() {
        CrafterProgress crafter = new CrafterProgress();
        assertFalse(crafter.buyDuplicationUpgrade());
        // 241 levels give 241 points: 210 for the Duplication ladder, 30 for Craft Experience
        // (1+1+2+2+3+3+4+4+5+5), leaving 1.
        for (int i = 0; i < 241; i++) {
            crafter.debugLevelUp();
        }
        List<Integer> duplication = costs(crafter::getDuplicationNextCost, crafter::buyDuplicationUpgrade);
        // Duplication has twenty purchases totalling 210 points.
        assertEquals(20, duplication.size());
        assertEquals(210, duplication.stream().mapToInt(Integer::intValue).sum());
        assertEquals(List.of(1, 1, 2, 2, 3, 3, 4, 4, 5, 5),
                costs(crafter::getCraftExperienceNextCost, crafter::buyCraftExperienceUpgrade));
        assertEquals(1, crafter.getUpgradePoints());

        EaterProgress eater = new EaterProgress();
        // After 14 levels, 14 points are available but Nutritive Regeneration is still refused
        // until level 15.
        for (int i = 0; i < 14; i++) {
            eater.debugLevelUp();
        }
        assertFalse(eater.buyNutritiveRegenerationUpgrade());
        eater.debugLevelUp();
        // Its only level costs 15, the whole balance at level 15.
        assertEquals(List.of(15), costs(eater::getNutritiveRegenerationNextCost, eater::buyNutritiveRegenerationUpgrade));
        // 100 more levels give exactly the 100 points the remaining ladders need: 30 + 55 + 15.
        for (int i = 0; i < 100; i++) {
            eater.debugLevelUp();
        }
        assertEquals(List.of(1, 1, 2, 2, 3, 3, 4, 4, 5, 5), costs(eater::getSaturationNextCost, eater::buySaturationUpgrade));
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), costs(eater::getGluttonyNextCost, eater::buyGluttonyUpgrade));
        assertEquals(List.of(1, 2, 3, 4, 5), costs(eater::getStrongStomachNextCost, eater::buyStrongStomachUpgrade));

        RunnerProgress runner = new RunnerProgress();
        // Level 15 must supply the 15 points of the Speed ladder, 1+2+3+4+5.
        runner.debugSetLevel(15, 0);
        assertEquals(List.of(1, 2, 3, 4, 5), costs(runner::getSpeedNextCost, runner::buySpeedUpgrade));
    }

    /**
     * Buys an upgrade until its cost reads 0, then checks that one more buy is refused.
     */
    private static List<Integer> costs(IntSupplier cost, BooleanSupplier buy) {
        List<Integer> costs = new ArrayList<>();
        // A cost of 0 marks the top level and ends the ladder.
        while (cost.getAsInt() > 0) {
            costs.add(cost.getAsInt());
            assertTrue(buy.getAsBoolean());
        }
        assertFalse(buy.getAsBoolean());
        return costs;
    }

    @Test
    void loadedValuesAreClamped() {
        // The same out-of-range tag is loaded into all three jobs, and each is checked for the
        // fields it owns.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Level", 999);
        tag.m_128356_("XP", 40);
        tag.m_128405_("UpgradePoints", -4);
        tag.m_128405_("DuplicationLevel", 25);
        tag.m_128405_("GluttonyLevel", -3);
        tag.m_128405_("SpeedLevel", 9);
        // Eater XP 40 must read back as 0, because its level is clamped to the cap, where XP is
        // dropped.
        tag.m_128379_("XPInitialized", true);

        CrafterProgress crafter = new CrafterProgress();
        crafter.loadNBTData(tag);
        EaterProgress eater = new EaterProgress();
        eater.loadNBTData(tag);
        RunnerProgress runner = new RunnerProgress();
        runner.loadNBTData(tag);

        // 999 clamps down to each cap, -4 points and -3 Gluttony rise to 0, and Duplication 25 and
        // Speed 9 fall to their caps.
        assertEquals(CrafterProgress.MAX_LEVEL, crafter.getLevel());
        assertEquals(0, crafter.getUpgradePoints());
        assertEquals(CrafterProgress.MAX_DUPLICATION_LEVEL, crafter.getDuplicationLevel());
        assertEquals(EaterProgress.MAX_LEVEL, eater.getLevel());
        assertEquals(0, eater.getXp());
        assertEquals(0, eater.getGluttonyLevel());
        assertEquals(RunnerProgress.MAX_LEVEL, runner.getLevel());
        assertEquals(RunnerProgress.MAX_SPEED_LEVEL, runner.getSpeedLevel());
    }

    @Test
    void oldCrafterDataIsConvertedToXpOnce() {
        CompoundTag old = new CompoundTag();
        // 65 old crafts become 65 XP: level 2 with 5 left over, the same as the addXp trace above.
        old.m_128405_("Crafts", 65);

        CrafterProgress crafter = new CrafterProgress();
        crafter.loadNBTData(old);
        assertEquals(2, crafter.getLevel());
        assertEquals(5, crafter.getXp());

        CrafterProgress reloaded = new CrafterProgress();
        // A save and reload must not convert again; converting twice would add the 65 once more.
        // The 2 points match the two levels.
        reloaded.loadNBTData(crafter.saveNBTData());
        assertEquals(2, reloaded.getLevel());
        assertEquals(5, reloaded.getXp());
        assertEquals(2, reloaded.getUpgradePoints());
    }

    @Test
    void runnerCountsFromItsDistanceReference() {
        RunnerProgress runner = new RunnerProgress();
        // With origin 0, 900 m crosses the 500 m threshold of level 1.
        assertEquals(1, runner.updateFromVanillaDistance(900));

        // Moves the origin to 900, so later distances count from there.
        runner.resetFromCurrentDistance(900);
        assertEquals(0, runner.updateFromVanillaDistance(1300));
        // 1300 - 900 = 400 XP, still short of 500.
        assertEquals(400, runner.getXp());
        // 1400 - 900 = 500, which reaches level 1.
        assertEquals(1, runner.updateFromVanillaDistance(1400));
        // A distance below the origin gives 0 XP, never a negative value.
        assertEquals(0, runner.updateFromVanillaDistance(100));
        assertEquals(0, runner.getXp());

        // Resync counts all 1600 m as XP: level 2 with 2 points.
        runner.resyncFromVanillaDistance(1600);
        assertEquals(2, runner.getLevel());
        assertEquals(1600, runner.getXp());
        assertEquals(2, runner.getUpgradePoints());

        // Raising the level succeeds and lowering it is refused.
        assertTrue(runner.debugSetLevel(3, 1600));
        assertFalse(runner.debugSetLevel(2, 1600));
        runner.updateFromVanillaDistance(1700);
        assertEquals(2600, runner.getXp());
        assertEquals(3, runner.getLevel());
        // 100 more metres after the level was set at 1600 read as 2600 XP. Level 3 holds with 4000
        // needed next.
        assertEquals(4000, runner.getXpRequiredForNextLevel());
    }
}

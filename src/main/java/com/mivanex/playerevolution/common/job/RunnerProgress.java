/*
 * Tracks a player's running job by turning a distance in meters into XP and levels. Unlike the
 * other jobs, XP here is a running total checked against the cumulative LEVEL_THRESHOLDS table,
 * and the level is recomputed from that total on each updateFromVanillaDistance. Resets and debug
 * level changes set a reference distance and base XP, so later updates count only distance covered
 * since then. Points from level gains buy speed tiers, and all fields go to and from a
 * CompoundTag.
 */
package com.mivanex.playerevolution.common.job;

import net.minecraft.nbt.CompoundTag;

public class RunnerProgress {
    public static final int MAX_LEVEL = 50;
    public static final int MAX_SPEED_LEVEL = 5;

    /**
     * Cumulative XP needed for each level, indexed by level, from 0 at level 0 to 500000 at level
     * 50; the values must stay ascending for calculateLevelFromXp.
     */
    private static final long[] LEVEL_THRESHOLDS = {
        0L,
        500L,
        1500L,
        2500L,
        4000L,
        5000L,
        7000L,
        9000L,
        11500L,
        14500L,
        20000L,
        24000L,
        28000L,
        32000L,
        36000L,
        40000L,
        46000L,
        52000L,
        59000L,
        67000L,
        75000L,
        85000L,
        95000L,
        106000L,
        118000L,
        130000L,
        140000L,
        150000L,
        158000L,
        166000L,
        175000L,
        200000L,
        225000L,
        250000L,
        275000L,
        300000L,
        305000L,
        310000L,
        315000L,
        320000L,
        325000L,
        350000L,
        375000L,
        400000L,
        425000L,
        450000L,
        460000L,
        470000L,
        480000L,
        490000L,
        500000L
    };

    private long xp = 0;
    private int level = 0;
    private int upgradePoints = 0;
    private int speedLevel = 0;
    /**
     * XP already credited when the reference was set; added to distance covered since
     * distanceReference.
     */
    private long progressionBase = 0;
    private long distanceReference = 0;
    /**
     * When false, XP is simply the full distance passed in and the two fields above are not used.
     */
    private boolean customReference = false;

    public long getXp() { return xp; }
    public int getLevel() { return level; }
    public int getUpgradePoints() { return upgradePoints; }
    public boolean isMaxLevel() { return level >= MAX_LEVEL; }

    /**
     * Returns the cumulative total for the next level, not the amount still missing: at level 0
     * this is 500 whatever XP is held.
     */
    public long getXpRequiredForNextLevel() {
        if (level >= MAX_LEVEL) return 0;
        return LEVEL_THRESHOLDS[level + 1];
    }

    public static long getThresholdForLevel(int targetLevel) {
        int safeLevel = Math.max(0, Math.min(MAX_LEVEL, targetLevel));
        return LEVEL_THRESHOLDS[safeLevel];
    }

    public int updateFromVanillaDistance(long vanillaDistanceMeters) {
        long safeDistance = Math.max(0L, vanillaDistanceMeters);
        long calculatedXp;
        if (customReference) {
            // A distance below the reference counts as zero, not negative.
            long distanceSinceReference = Math.max(0L, safeDistance - distanceReference);
            calculatedXp = progressionBase + distanceSinceReference;
        } else {
            calculatedXp = safeDistance;
        }
        // XP is capped at the level-50 threshold. Example without a reference: 1600 meters gives
        // XP 1600, and since 1500 ≤ 1600 < 2500 the level becomes 2, adding 2 points from level 0.
        xp = Math.min(calculatedXp, LEVEL_THRESHOLDS[MAX_LEVEL]);

        int oldLevel = level;
        level = calculateLevelFromXp(xp);

        int difference = level - oldLevel;
        // A lower recomputed level keeps the points already granted, and the method returns 0 for
        // it.
        if (difference > 0) {
            upgradePoints += difference;
        }
        return Math.max(0, difference);
    }

    /**
     * Scans upward and stops at the first threshold not reached, so the result is the highest
     * level whose threshold is at most the XP.
     */
    private int calculateLevelFromXp(long cumulativeXp) {
        int calculatedLevel = 0;
        for (int currentLevel = 1; currentLevel <= MAX_LEVEL; currentLevel++) {
            if (cumulativeXp >= LEVEL_THRESHOLDS[currentLevel]) {
                calculatedLevel = currentLevel;
            } else {
                break;
            }
        }
        return calculatedLevel;
    }

    public int getSpeedLevel() { return speedLevel; }

    /**
     * Costs 1 up to 5, for 15 points over all five tiers.
     */
    public int getSpeedNextCost() {
        if (speedLevel >= MAX_SPEED_LEVEL) return 0;
        return speedLevel + 1;
    }

    public boolean buySpeedUpgrade() {
        if (speedLevel >= MAX_SPEED_LEVEL) return false;
        int cost = getSpeedNextCost();
        if (upgradePoints < cost) return false;
        upgradePoints -= cost;
        speedLevel++;
        return true;
    }

    /**
     * Clears everything and counts from the given distance. Reset at 10000 meters, a later update
     * at 10600 gives XP 600 and level 1.
     */
    public void resetFromCurrentDistance(long vanillaDistanceMeters) {
        xp = 0;
        level = 0;
        upgradePoints = 0;
        speedLevel = 0;
        progressionBase = 0;
        distanceReference = Math.max(0L, vanillaDistanceMeters);
        customReference = true;
    }

    /**
     * Clears the reference and recomputes from the full distance, so every level from 0 is granted
     * its point again while speed tiers start over.
     */
    public void resyncFromVanillaDistance(long vanillaDistanceMeters) {
        xp = 0;
        level = 0;
        upgradePoints = 0;
        speedLevel = 0;
        progressionBase = 0;
        distanceReference = 0;
        customReference = false;
        updateFromVanillaDistance(vanillaDistanceMeters);
    }

    /**
     * Only raises the level. Sets XP to the target's threshold and the reference to the current
     * distance, so later updates continue from there: target 3 at 800 meters gives XP 2500, and an
     * update at 1300 meters gives 3000, still level 3.
     */
    public boolean debugSetLevel(int targetLevel, long vanillaDistanceMeters) {
        int safeTarget = Math.max(0, Math.min(MAX_LEVEL, targetLevel));
        if (safeTarget <= level) return false;

        int levelsGained = safeTarget - level;

        level = safeTarget;
        upgradePoints += levelsGained;
        progressionBase = LEVEL_THRESHOLDS[safeTarget];
        xp = progressionBase;
        distanceReference = Math.max(0L, vanillaDistanceMeters);
        customReference = true;
        return true;
    }

    public boolean debugLevelUp(long vanillaDistanceMeters) {
        if (level >= MAX_LEVEL) return false;
        return debugSetLevel(level + 1, vanillaDistanceMeters);
    }

    public CompoundTag saveNBTData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("XP", xp);
        tag.m_128405_("Level", level);
        tag.m_128405_("UpgradePoints", upgradePoints);
        tag.m_128405_("SpeedLevel", speedLevel);
        tag.m_128356_("ProgressionBase", progressionBase);
        tag.m_128356_("DistanceReference", distanceReference);
        tag.m_128379_("CustomReference", customReference);
        return tag;
    }

    /**
     * Level is taken as stored rather than recomputed from XP; the next updateFromVanillaDistance
     * brings them back in line.
     */
    public void loadNBTData(CompoundTag tag) {
        xp = Math.max(0L, tag.m_128454_("XP"));
        level = Math.max(0, Math.min(MAX_LEVEL, tag.m_128451_("Level")));
        upgradePoints = Math.max(0, tag.m_128451_("UpgradePoints"));
        speedLevel = Math.max(0, Math.min(MAX_SPEED_LEVEL, tag.m_128451_("SpeedLevel")));
        progressionBase = Math.max(0L, tag.m_128454_("ProgressionBase"));
        distanceReference = Math.max(0L, tag.m_128454_("DistanceReference"));
        customReference = tag.m_128471_("CustomReference");
    }

    /**
     * Copies the reference fields too, so the copy keeps counting from the same distance.
     */
    public void copyFrom(RunnerProgress source) {
        this.xp = source.xp;
        this.level = source.level;
        this.upgradePoints = source.upgradePoints;
        this.speedLevel = source.speedLevel;
        this.progressionBase = source.progressionBase;
        this.distanceReference = source.distanceReference;
        this.customReference = source.customReference;
    }
}

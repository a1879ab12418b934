/*
 * Holds the client's copy of runner progress: XP, XP needed for the next level, level, upgrade
 * points, and the speed skill with its next cost. setData overwrites all six and floors each at
 * zero. It also caps the level at RunnerProgress.MAX_LEVEL, and the speed level at its own
 * maximum.
 */
package com.mivanex.playerevolution.client;

import com.mivanex.playerevolution.common.job.RunnerProgress;

public class ClientRunnerData {

    private static long xp = 0;
    /**
     * Starts at 500, not the 10 used by the crafter and eater caches, until setData replaces it.
     */
    private static long xpRequired = 500;
    private static int level = 0;
    private static int upgradePoints = 0;

    private static int speedLevel = 0;
    private static int speedNextCost = 1;

    public static long getXp() {
        return xp;
    }

    public static long getXpRequired() {
        return xpRequired;
    }

    public static int getLevel() {
        return level;
    }

    public static int getUpgradePoints() {
        return upgradePoints;
    }

    public static int getSpeedLevel() {
        return speedLevel;
    }

    public static int getSpeedNextCost() {
        return speedNextCost;
    }

    public static void setData(
            long xp,
            long xpRequired,
            int level,
            int upgradePoints,
            int speedLevel,
            int speedNextCost
    ) {
        // Math.max with an int 0 and a long argument widens to long, so large XP values are kept
        // intact.
        ClientRunnerData.xp = Math.max(0, xp);
        ClientRunnerData.xpRequired = Math.max(0, xpRequired);
        ClientRunnerData.level = Math.max(0, Math.min(RunnerProgress.MAX_LEVEL, level));
        ClientRunnerData.upgradePoints = Math.max(0, upgradePoints);
        ClientRunnerData.speedLevel = Math.max(0, Math.min(RunnerProgress.MAX_SPEED_LEVEL, speedLevel));
        ClientRunnerData.speedNextCost = Math.max(0, speedNextCost);
    }

    private ClientRunnerData() {
    }
}

/*
 * Stores the client's copy of crafter job progress in static fields: crafts made, XP toward the
 * next level, level, upgrade points, and a level and next cost for two skills. Getters return the
 * fields directly, and setData replaces all nine at once. setData floors each value at zero and
 * caps the two skill levels at their CrafterProgress maximums.
 */
package com.mivanex.playerevolution.client;

import com.mivanex.playerevolution.common.job.CrafterProgress;

public class ClientCrafterData {

    private static int crafts = 0;
    private static long xp = 0;
    /**
     * Default threshold of 10 applies only until setData runs, which may store any non-negative
     * value, including 0.
     */
    private static long xpRequired = 10;
    private static int level = 0;
    private static int upgradePoints = 0;
    private static int duplicationLevel = 0;
    private static int duplicationNextCost = 1;
    private static int craftExperienceLevel = 0;
    private static int craftExperienceNextCost = 1;

    public static int getCrafts() {
        return crafts;
    }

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

    public static int getDuplicationLevel() {
        return duplicationLevel;
    }

    public static int getDuplicationNextCost() {
        return duplicationNextCost;
    }

    public static int getCraftExperienceLevel() {
        return craftExperienceLevel;
    }

    public static int getCraftExperienceNextCost() {
        return craftExperienceNextCost;
    }

    /**
     * All nine fields are overwritten on every call, so a caller must pass the full state rather
     * than only the values that changed.
     */
    public static void setData(
            int crafts,
            long xp,
            long xpRequired,
            int level,
            int upgradePoints,
            int duplicationLevel,
            int duplicationNextCost,
            int craftExperienceLevel,
            int craftExperienceNextCost
    ) {
        ClientCrafterData.crafts = Math.max(0, crafts);
        ClientCrafterData.xp = Math.max(0L, xp);
        ClientCrafterData.xpRequired = Math.max(0L, xpRequired);
        ClientCrafterData.level = Math.max(0, level);
        ClientCrafterData.upgradePoints = Math.max(0, upgradePoints);
        // min runs before max: a level of -3 becomes 0, and a level above MAX_DUPLICATION_LEVEL is
        // cut down to that maximum.
        ClientCrafterData.duplicationLevel = Math.max(0, Math.min(CrafterProgress.MAX_DUPLICATION_LEVEL, duplicationLevel));
        ClientCrafterData.duplicationNextCost = Math.max(0, duplicationNextCost);
        ClientCrafterData.craftExperienceLevel = Math.max(0, Math.min(CrafterProgress.MAX_CRAFT_EXPERIENCE_LEVEL, craftExperienceLevel));
        ClientCrafterData.craftExperienceNextCost = Math.max(0, craftExperienceNextCost);
    }

    private ClientCrafterData() {
    }
}

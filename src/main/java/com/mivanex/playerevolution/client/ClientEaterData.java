/*
 * Keeps the client's copy of eater job progress in static fields: food eaten, XP toward the next
 * level, level, unspent upgrade points, and a level and next cost for each of six skills. Getters
 * read the fields directly, and setData overwrites all seventeen at once. setData clamps each
 * value to zero or more and each skill level to its EaterProgress maximum. Until the first setData
 * call the defaults below apply.
 */
package com.mivanex.playerevolution.client;

import com.mivanex.playerevolution.common.job.EaterProgress;

public class ClientEaterData {

    private static int foodEaten = 0;
    private static long xp = 0;
    private static long xpRequired = 10;
    private static int level = 0;
    private static int upgradePoints = 0;

    private static int metabolismLevel = 0;
    private static int metabolismNextCost = 1;

    private static int nutritionLevel = 0;
    private static int nutritionNextCost = 1;

    private static int saturationLevel = 0;
    private static int saturationNextCost = 1;

    private static int nutritiveRegenerationLevel = 0;
    /**
     * Unlike the other skills, which start with a next cost of 1, this one starts at 15; it only
     * matters until setData replaces it.
     */
    private static int nutritiveRegenerationNextCost = 15;

    private static int gluttonyLevel = 0;
    private static int gluttonyNextCost = 1;

    private static int strongStomachLevel = 0;
    private static int strongStomachNextCost = 1;

    public static int getFoodEaten() {
        return foodEaten;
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

    public static int getMetabolismLevel() {
        return metabolismLevel;
    }

    public static int getMetabolismNextCost() {
        return metabolismNextCost;
    }

    public static int getNutritionLevel() {
        return nutritionLevel;
    }

    public static int getNutritionNextCost() {
        return nutritionNextCost;
    }

    public static int getSaturationLevel() {
        return saturationLevel;
    }

    public static int getSaturationNextCost() {
        return saturationNextCost;
    }

    public static int getNutritiveRegenerationLevel() {
        return nutritiveRegenerationLevel;
    }

    public static int getNutritiveRegenerationNextCost() {
        return nutritiveRegenerationNextCost;
    }

    public static int getGluttonyLevel() {
        return gluttonyLevel;
    }

    public static int getGluttonyNextCost() {
        return gluttonyNextCost;
    }

    public static int getStrongStomachLevel() {
        return strongStomachLevel;
    }

    public static int getStrongStomachNextCost() {
        return strongStomachNextCost;
    }

    /**
     * Arguments are positional and most are int, so swapping a level with its cost still compiles
     * but stores wrong numbers; keep the order in step with the field pairs.
     */
    public static void setData(
            int foodEaten,
            long xp,
            long xpRequired,
            int level,
            int upgradePoints,
            int metabolismLevel,
            int metabolismNextCost,
            int nutritionLevel,
            int nutritionNextCost,
            int saturationLevel,
            int saturationNextCost,
            int nutritiveRegenerationLevel,
            int nutritiveRegenerationNextCost,
            int gluttonyLevel,
            int gluttonyNextCost,
            int strongStomachLevel,
            int strongStomachNextCost
    ) {
        // Counts, XP and points only get a lower bound: a foodEaten of -5 is stored as 0, while
        // any positive value is kept unchanged.
        ClientEaterData.foodEaten = Math.max(0, foodEaten);
        ClientEaterData.xp = Math.max(0L, xp);
        // xpRequired may be stored as 0, so a reader dividing by it has to guard against a zero
        // divisor.
        ClientEaterData.xpRequired = Math.max(0L, xpRequired);
        ClientEaterData.level = Math.max(0, level);
        ClientEaterData.upgradePoints = Math.max(0, upgradePoints);

        // Skill levels are clamped both ways, first capped at the EaterProgress maximum and then
        // raised to 0 if negative; the costs are only floored, so a cost of 0 can be stored.
        ClientEaterData.metabolismLevel = Math.max(0, Math.min(EaterProgress.MAX_METABOLISM_LEVEL, metabolismLevel));
        ClientEaterData.metabolismNextCost = Math.max(0, metabolismNextCost);

        ClientEaterData.nutritionLevel = Math.max(0, Math.min(EaterProgress.MAX_NUTRITION_LEVEL, nutritionLevel));
        ClientEaterData.nutritionNextCost = Math.max(0, nutritionNextCost);

        ClientEaterData.saturationLevel = Math.max(0, Math.min(EaterProgress.MAX_SATURATION_LEVEL, saturationLevel));
        ClientEaterData.saturationNextCost = Math.max(0, saturationNextCost);

        ClientEaterData.nutritiveRegenerationLevel = Math.max(0, Math.min(EaterProgress.MAX_NUTRITIVE_REGENERATION_LEVEL, nutritiveRegenerationLevel));
        ClientEaterData.nutritiveRegenerationNextCost = Math.max(0, nutritiveRegenerationNextCost);

        ClientEaterData.gluttonyLevel = Math.max(0, Math.min(EaterProgress.MAX_GLUTTONY_LEVEL, gluttonyLevel));
        ClientEaterData.gluttonyNextCost = Math.max(0, gluttonyNextCost);

        ClientEaterData.strongStomachLevel = Math.max(0, Math.min(EaterProgress.MAX_STRONG_STOMACH_LEVEL, strongStomachLevel));
        ClientEaterData.strongStomachNextCost = Math.max(0, strongStomachNextCost);
    }

    private ClientEaterData() {
    }
}

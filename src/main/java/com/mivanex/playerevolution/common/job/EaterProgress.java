/*
 * Tracks a player's eating job: food eaten, XP, a level up to 200, upgrade points and six bought
 * upgrade tiers. addXp turns XP into levels along the same per-level curve as the crafting job and
 * grants one upgrade point per level. Each buy method asks a cost getter for its price, then
 * checks it through canBuy before spending points. State goes to and from a CompoundTag, with
 * every tier clamped on load.
 */
package com.mivanex.playerevolution.common.job;

import net.minecraft.nbt.CompoundTag;

public class EaterProgress {
    public static final int MAX_LEVEL = 200;

    public static final int MAX_METABOLISM_LEVEL = 10;
    public static final int MAX_NUTRITION_LEVEL = 10;
    public static final int MAX_SATURATION_LEVEL = 10;
    public static final int MAX_NUTRITIVE_REGENERATION_LEVEL = 1;
    public static final int MAX_GLUTTONY_LEVEL = 10;
    public static final int MAX_STRONG_STOMACH_LEVEL = 5;

    private int foodEaten = 0;
    private long xp = 0;
    private int level = 0;
    private int upgradePoints = 0;

    private int metabolismLevel = 0;
    private int nutritionLevel = 0;
    private int saturationLevel = 0;
    private int nutritiveRegenerationLevel = 0;
    private int gluttonyLevel = 0;
    private int strongStomachLevel = 0;

    public int getFoodEaten() {
        return foodEaten;
    }

    /**
     * Only counts food; it adds no XP by itself.
     */
    public void addFoodEaten() {
        foodEaten++;
    }

    public long getXp() {
        return xp;
    }

    public int getLevel() {
        return level;
    }

    public int getUpgradePoints() {
        return upgradePoints;
    }

    public boolean isMaxLevel() {
        return level >= MAX_LEVEL;
    }

    /**
     * XP is per level: each level-up subtracts that level's cost and keeps the rest. For example,
     * at level 2 with 0 XP, addXp(150) spends 100 to reach level 3 and keeps 50, which is short of
     * the 190 needed next, so it returns 1.
     */
    public int addXp(long amount) {
        if (amount <= 0 || level >= MAX_LEVEL) return 0;

        xp += amount;
        int levelsGained = 0;

        while (level < MAX_LEVEL) {
            long required = getXpRequiredForNextLevel();
            // A zero requirement only comes back at the cap, so this guard ends the loop rather
            // than spinning.
            if (required <= 0 || xp < required) break;

            xp -= required;
            level++;
            upgradePoints++;
            levelsGained++;
        }

        // Extra XP at the cap is discarded.
        if (level >= MAX_LEVEL) {
            level = MAX_LEVEL;
            xp = 0;
        }

        return levelsGained;
    }

    /**
     * Each call rebuilds the cost from 50 for every level above 1, rounding up at each step: level
     * 2 costs 100 and level 3 costs 190. addXp calls it once per level gained.
     */
    public long getXpRequiredForNextLevel() {
        if (level >= MAX_LEVEL) return 0;
        if (level == 0) return 10;
        if (level == 1) return 50;

        double required = 50.0;
        for (int currentLevel = 2; currentLevel <= level; currentLevel++) {
            required = Math.ceil(required * getLevelMultiplier(currentLevel));
            // Stops at Long.MAX_VALUE so the final cast cannot overflow.
            if (required >= Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        }
        return (long) required;
    }

    /**
     * Multiplier applied when stepping into the given level; it shrinks from 2.0 to 1.1, which
     * holds from level 40 up.
     */
    private double getLevelMultiplier(int currentLevel) {
        if (currentLevel == 2) return 2.0;
        if (currentLevel == 3) return 1.9;
        if (currentLevel == 4) return 1.8;
        if (currentLevel == 5) return 1.7;
        if (currentLevel == 6) return 1.6;
        if (currentLevel < 10) return 1.5;
        if (currentLevel < 20) return 1.4;
        if (currentLevel < 30) return 1.3;
        if (currentLevel < 40) return 1.2;
        return 1.1;
    }

    public int getMetabolismLevel() {
        return metabolismLevel;
    }

    public int getNutritionLevel() {
        return nutritionLevel;
    }

    public int getSaturationLevel() {
        return saturationLevel;
    }

    public int getNutritiveRegenerationLevel() {
        return nutritiveRegenerationLevel;
    }

    public int getGluttonyLevel() {
        return gluttonyLevel;
    }

    public int getStrongStomachLevel() {
        return strongStomachLevel;
    }

    /**
     * Shared by metabolism, nutrition and saturation: costs run 1,1,2,2,3,3,4,4,5,5, so 30 points
     * over ten tiers. A maxed tier returns 0.
     */
    private int getStandardUpgradeCost(int currentLevel, int maxLevel) {
        if (currentLevel >= maxLevel) return 0;
        return (currentLevel / 2) + 1;
    }

    public int getMetabolismNextCost() {
        return getStandardUpgradeCost(metabolismLevel, MAX_METABOLISM_LEVEL);
    }

    public int getNutritionNextCost() {
        return getStandardUpgradeCost(nutritionLevel, MAX_NUTRITION_LEVEL);
    }

    public int getSaturationNextCost() {
        return getStandardUpgradeCost(saturationLevel, MAX_SATURATION_LEVEL);
    }

    /**
     * A single tier at a flat 15 points.
     */
    public int getNutritiveRegenerationNextCost() {
        if (nutritiveRegenerationLevel >= MAX_NUTRITIVE_REGENERATION_LEVEL) return 0;
        return 15;
    }

    /**
     * Costs 1 up to 10, so all ten tiers take 55 points.
     */
    public int getGluttonyNextCost() {
        if (gluttonyLevel >= MAX_GLUTTONY_LEVEL) return 0;
        return gluttonyLevel + 1;
    }

    /**
     * Costs 1 up to 5, so all five tiers take 15 points.
     */
    public int getStrongStomachNextCost() {
        if (strongStomachLevel >= MAX_STRONG_STOMACH_LEVEL) return 0;
        return strongStomachLevel + 1;
    }

    /**
     * The cost > 0 test also blocks a maxed tier, since every cost getter returns 0 at its
     * maximum.
     */
    private boolean canBuy(int currentLevel, int maxLevel, int cost) {
        return currentLevel < maxLevel && cost > 0 && upgradePoints >= cost;
    }

    public boolean buyMetabolismUpgrade() {
        int cost = getMetabolismNextCost();
        if (!canBuy(metabolismLevel, MAX_METABOLISM_LEVEL, cost)) return false;

        // Points are only taken after canBuy passes, so upgradePoints never drops below 0 here.
        upgradePoints -= cost;
        metabolismLevel++;
        return true;
    }

    public boolean buyNutritionUpgrade() {
        int cost = getNutritionNextCost();
        if (!canBuy(nutritionLevel, MAX_NUTRITION_LEVEL, cost)) return false;

        upgradePoints -= cost;
        nutritionLevel++;
        return true;
    }

    public boolean buySaturationUpgrade() {
        int cost = getSaturationNextCost();
        if (!canBuy(saturationLevel, MAX_SATURATION_LEVEL, cost)) return false;

        upgradePoints -= cost;
        saturationLevel++;
        return true;
    }

    public boolean buyNutritiveRegenerationUpgrade() {
        int cost = getNutritiveRegenerationNextCost();
        if (!canBuy(nutritiveRegenerationLevel, MAX_NUTRITIVE_REGENERATION_LEVEL, cost)) return false;

        upgradePoints -= cost;
        nutritiveRegenerationLevel++;
        return true;
    }

    public boolean buyGluttonyUpgrade() {
        int cost = getGluttonyNextCost();
        if (!canBuy(gluttonyLevel, MAX_GLUTTONY_LEVEL, cost)) return false;

        upgradePoints -= cost;
        gluttonyLevel++;
        return true;
    }

    public boolean buyStrongStomachUpgrade() {
        int cost = getStrongStomachNextCost();
        if (!canBuy(strongStomachLevel, MAX_STRONG_STOMACH_LEVEL, cost)) return false;

        upgradePoints -= cost;
        strongStomachLevel++;
        return true;
    }

    public void reset() {
        foodEaten = 0;
        xp = 0;
        level = 0;
        upgradePoints = 0;

        metabolismLevel = 0;
        nutritionLevel = 0;
        saturationLevel = 0;
        nutritiveRegenerationLevel = 0;
        gluttonyLevel = 0;
        strongStomachLevel = 0;
    }

    /**
     * Raises the level by one and grants a point without taking XP, so held XP carries into the
     * new level.
     */
    public boolean debugLevelUp() {
        if (level >= MAX_LEVEL) return false;

        level++;
        upgradePoints++;
        if (level >= MAX_LEVEL) {
            level = MAX_LEVEL;
            xp = 0;
        }
        return true;
    }

    public CompoundTag saveNBTData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("FoodEaten", foodEaten);
        tag.m_128356_("XP", xp);
        tag.m_128405_("Level", level);
        tag.m_128405_("UpgradePoints", upgradePoints);
        tag.m_128405_("MetabolismLevel", metabolismLevel);
        tag.m_128405_("NutritionLevel", nutritionLevel);
        tag.m_128405_("SaturationLevel", saturationLevel);
        tag.m_128405_("NutritiveRegenerationLevel", nutritiveRegenerationLevel);
        tag.m_128405_("GluttonyLevel", gluttonyLevel);
        tag.m_128405_("StrongStomachLevel", strongStomachLevel);
        return tag;
    }

    /**
     * Negative values become 0 and each tier is capped at its maximum; a missing key reads through
     * the same path.
     */
    public void loadNBTData(CompoundTag tag) {
        foodEaten = Math.max(0, tag.m_128451_("FoodEaten"));
        xp = Math.max(0, tag.m_128454_("XP"));
        level = Math.max(0, Math.min(MAX_LEVEL, tag.m_128451_("Level")));
        upgradePoints = Math.max(0, tag.m_128451_("UpgradePoints"));

        metabolismLevel = clamp(tag.m_128451_("MetabolismLevel"), MAX_METABOLISM_LEVEL);
        nutritionLevel = clamp(tag.m_128451_("NutritionLevel"), MAX_NUTRITION_LEVEL);
        saturationLevel = clamp(tag.m_128451_("SaturationLevel"), MAX_SATURATION_LEVEL);
        nutritiveRegenerationLevel = clamp(tag.m_128451_("NutritiveRegenerationLevel"), MAX_NUTRITIVE_REGENERATION_LEVEL);
        gluttonyLevel = clamp(tag.m_128451_("GluttonyLevel"), MAX_GLUTTONY_LEVEL);
        strongStomachLevel = clamp(tag.m_128451_("StrongStomachLevel"), MAX_STRONG_STOMACH_LEVEL);

        // Keeps the invariant from addXp that max-level progress holds no XP.
        if (level >= MAX_LEVEL) {
            xp = 0;
        }
    }

    /**
     * Bounds value to the range 0 through maximum inclusive.
     */
    private int clamp(int value, int maximum) {
        return Math.max(0, Math.min(maximum, value));
    }

    /**
     * Copies every field, so the copy matches the source exactly.
     */
    public void copyFrom(EaterProgress source) {
        foodEaten = source.foodEaten;
        xp = source.xp;
        level = source.level;
        upgradePoints = source.upgradePoints;
        metabolismLevel = source.metabolismLevel;
        nutritionLevel = source.nutritionLevel;
        saturationLevel = source.saturationLevel;
        nutritiveRegenerationLevel = source.nutritiveRegenerationLevel;
        gluttonyLevel = source.gluttonyLevel;
        strongStomachLevel = source.strongStomachLevel;
    }
}

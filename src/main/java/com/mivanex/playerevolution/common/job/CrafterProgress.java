/*
 * Tracks a player's crafting job: crafts count, XP, level, upgrade points and two bought upgrade
 * tiers. addXp turns XP into levels along a curve from getXpRequiredForNextLevel, granting one
 * upgrade point per level, and the buy methods spend those points. Saving and loading go through a
 * CompoundTag. On load, a false xpInitialized flag makes the stored craft count convert once into
 * XP, so data saved before XP existed still gets levels.
 */
package com.mivanex.playerevolution.common.job;

import net.minecraft.nbt.CompoundTag;

public class CrafterProgress {
    public static final int MAX_LEVEL = 300;
    public static final int MAX_DUPLICATION_LEVEL = 20;
    public static final int MAX_CRAFT_EXPERIENCE_LEVEL = 10;

    private int crafts = 0;
    private long xp = 0;
    private int level = 0;
    private int upgradePoints = 0;
    private int duplicationLevel = 0;
    private int craftExperienceLevel = 0;
    /**
     * Starts true, so new or reset progress never runs the one-time craft-to-XP conversion; only
     * loadNBTData can set it false.
     */
    private boolean xpInitialized = true;

    public int getCrafts() {
        return crafts;
    }

    public void addCraft() {
        crafts++;
    }

    /**
     * Zero or negative amounts are ignored, so the count never goes down here.
     */
    public void addCrafts(int amount) {
        if (amount > 0) {
            crafts += amount;
        }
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
     * XP is per level, not cumulative: each level-up subtracts that level's cost and keeps the
     * remainder. Example from level 0 with 0 XP, addXp(70): 70 ≥ 10 leaves 60 at level 1, 60 ≥ 50
     * leaves 10 at level 2, and 10 < 100 stops, returning 2 with 2 points added.
     */
    public int addXp(long amount) {
        if (amount <= 0 || level >= MAX_LEVEL) return 0;

        xp += amount;
        int levelsGained = 0;

        while (level < MAX_LEVEL) {
            long required = getXpRequiredForNextLevel();
            if (required <= 0 || xp < required) break;

            xp -= required;
            level++;
            upgradePoints++;
            levelsGained++;
        }

        // At the cap, leftover XP is dropped so it never builds up past the last level.
        if (level >= MAX_LEVEL) {
            level = MAX_LEVEL;
            xp = 0;
        }

        return levelsGained;
    }

    /**
     * Returns the XP cost of the current level, not a running total. From level 2 on it is rebuilt
     * from 50 each call by multiplying and rounding up per level: level 2 gives ceil(50 × 2.0) =
     * 100, level 3 gives ceil(100 × 1.9) = 190. The work grows with level, and addXp calls this
     * once per level gained.
     */
    public long getXpRequiredForNextLevel() {
        if (level >= MAX_LEVEL) return 0;
        if (level == 0) return 10;
        if (level == 1) return 50;

        double required = 50.0;
        for (int currentLevel = 2; currentLevel <= level; currentLevel++) {
            required = Math.ceil(required * getLevelMultiplier(currentLevel));
            // Clamps to Long.MAX_VALUE rather than letting the double overflow the long cast.
            if (required >= Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        }
        return (long) required;
    }

    /**
     * Growth factor for each level step; it falls from 2.0 at level 2 to a flat 1.1 from level 40
     * on.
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

    // Converts the stored craft count into XP once, for data saved without XP.
    private void initializeXpFromExistingCrafts() {
        // The flag is set before addXp so the conversion can never run twice for the same loaded
        // data.
        if (xpInitialized) return;

        xpInitialized = true;
        if (crafts > 0) {
            // One craft counts as one XP, added on top of whatever level was loaded, so it also
            // grants levels and points as in addXp.
            addXp(crafts);
        }
    }

    public int getDuplicationLevel() {
        return duplicationLevel;
    }

    /**
     * Costs rise by one per tier, 1 up to 20, so all 20 tiers take 210 points; 0 means maxed.
     */
    public int getDuplicationNextCost() {
        if (duplicationLevel >= MAX_DUPLICATION_LEVEL) return 0;
        return duplicationLevel + 1;
    }

    public boolean buyDuplicationUpgrade() {
        if (duplicationLevel >= MAX_DUPLICATION_LEVEL) return false;
        int cost = getDuplicationNextCost();
        if (upgradePoints < cost) return false;

        upgradePoints -= cost;
        duplicationLevel++;
        return true;
    }

    public int getCraftExperienceLevel() {
        return craftExperienceLevel;
    }

    public int getCraftExperienceNextCost() {
        if (craftExperienceLevel >= MAX_CRAFT_EXPERIENCE_LEVEL) return 0;
        // Integer halving makes costs come in pairs, 1,1,2,2,…,5,5, for 30 points over all ten
        // tiers.
        return (craftExperienceLevel / 2) + 1;
    }

    public boolean buyCraftExperienceUpgrade() {
        if (craftExperienceLevel >= MAX_CRAFT_EXPERIENCE_LEVEL) return false;
        int cost = getCraftExperienceNextCost();
        if (upgradePoints < cost) return false;

        upgradePoints -= cost;
        craftExperienceLevel++;
        return true;
    }

    public void reset() {
        crafts = 0;
        xp = 0;
        level = 0;
        upgradePoints = 0;
        duplicationLevel = 0;
        craftExperienceLevel = 0;
        xpInitialized = true;
    }

    /**
     * Raises the level by one without taking XP, so any XP already held carries over to the new
     * level.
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
        tag.m_128405_("Crafts", crafts);
        tag.m_128356_("XP", xp);
        tag.m_128405_("Level", level);
        tag.m_128405_("UpgradePoints", upgradePoints);
        tag.m_128405_("DuplicationLevel", duplicationLevel);
        tag.m_128405_("CraftExperienceLevel", craftExperienceLevel);
        tag.m_128379_("XPInitialized", xpInitialized);
        return tag;
    }

    public void loadNBTData(CompoundTag tag) {
        // Negative stored values are raised to 0 and levels are clamped to their maximums; upgrade
        // points have only a lower bound.
        crafts = Math.max(0, tag.m_128451_("Crafts"));
        xp = Math.max(0, tag.m_128454_("XP"));
        level = Math.max(0, Math.min(MAX_LEVEL, tag.m_128451_("Level")));
        upgradePoints = Math.max(0, tag.m_128451_("UpgradePoints"));
        duplicationLevel = Math.max(0, Math.min(MAX_DUPLICATION_LEVEL, tag.m_128451_("DuplicationLevel")));
        craftExperienceLevel = Math.max(0, Math.min(MAX_CRAFT_EXPERIENCE_LEVEL, tag.m_128451_("CraftExperienceLevel")));

        // When the check on the XPInitialized key fails, the flag is set false so the conversion
        // below runs.
        if (tag.m_128441_("XPInitialized")) {
            xpInitialized = tag.m_128471_("XPInitialized");
        } else {
            xpInitialized = false;
        }

        // Must come after all fields are read, since the conversion uses the loaded crafts and
        // level.
        initializeXpFromExistingCrafts();
    }

    /**
     * Copies every field, including the conversion flag, so the copy behaves like the source on
     * later use.
     */
    public void copyFrom(CrafterProgress source) {
        crafts = source.crafts;
        xp = source.xp;
        level = source.level;
        upgradePoints = source.upgradePoints;
        duplicationLevel = source.duplicationLevel;
        craftExperienceLevel = source.craftExperienceLevel;
        xpInitialized = source.xpInitialized;
    }
}

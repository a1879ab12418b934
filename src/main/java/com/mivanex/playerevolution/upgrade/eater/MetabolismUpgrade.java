/*
 * Scales exhaustion down by 6% per metabolism level, capped at MAX_LEVEL, and reports the same
 * reduction as a percentage.
 */
package com.mivanex.playerevolution.upgrade.eater;

public class MetabolismUpgrade {
    public static final int MAX_LEVEL = 10;

    private static final float REDUCTION_PER_LEVEL = 0.06f;

    public static float modifyExhaustion(float originalExhaustion, int metabolismLevel) {
        if (originalExhaustion <= 0.0f) {
            return originalExhaustion;
        }

        if (metabolismLevel <= 0) {
            return originalExhaustion;
        }

        // The cap at 10 keeps the multiplier at 0.4 or more; level 4 gives 1 − 0.24 = 0.76, so 2.0
        // exhaustion becomes 1.52.
        int level = Math.min(metabolismLevel, MAX_LEVEL);

        float reduction = level * REDUCTION_PER_LEVEL;
        float multiplier = 1.0f - reduction;

        return originalExhaustion * multiplier;
    }

    public static float getReductionPercent(int metabolismLevel) {
        if (metabolismLevel <= 0) {
            return 0.0f;
        }

        int level = Math.min(metabolismLevel, MAX_LEVEL);

        // Mirrors REDUCTION_PER_LEVEL in percent, so level 4 reports 24.
        return level * 6.0f;
    }

    private MetabolismUpgrade() {
    }
}

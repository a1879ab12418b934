/*
 * Adds extra saturation after eating: 10% per level of the food's own value, computed as m_38744_
 * × m_38745_ × 2. The result is capped at the player's current food level.
 */
package com.mivanex.playerevolution.upgrade.eater;

import com.mivanex.playerevolution.common.job.EaterProgress;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;

public class SaturationUpgrade {
    public static void apply(ServerPlayer player, EaterProgress eater, FoodProperties foodProperties) {
        if (foodProperties == null) {
            return;
        }

        int saturationLevel = eater.getSaturationLevel();
        if (saturationLevel <= 0) {
            return;
        }

        // Nutrition 6 with a modifier of 0.6 gives 7.2; at level 3 the bonus is 0.3 × 7.2 = 2.16.
        float vanillaSaturation = foodProperties.m_38744_() * foodProperties.m_38745_() * 2.0f;
        float saturationBonus = saturationLevel * 0.10f;
        float extraSaturation = vanillaSaturation * saturationBonus;

        if (extraSaturation <= 0.0f) {
            return;
        }

        FoodData foodData = player.m_36324_();
        // The cap is the m_38702_ food level, so if saturation already exceeds it, the stored
        // value drops to that level.
        float newSaturation = Math.min(foodData.m_38702_(), foodData.m_38722_() + extraSaturation);

        foodData.m_38717_(newSaturation);
    }

    private SaturationUpgrade() {
    }
}

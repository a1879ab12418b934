/*
 * Adds extra food level after eating: 10% of the food's m_38744_ value per nutrition level,
 * rounded, with the total capped at 20.
 */
package com.mivanex.playerevolution.upgrade.eater;

import com.mivanex.playerevolution.common.job.EaterProgress;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;

public class NutritionUpgrade {
    public static void apply(ServerPlayer player, EaterProgress eater, FoodProperties foodProperties) {
        if (foodProperties == null) {
            return;
        }

        int nutritionLevel = eater.getNutritionLevel();
        if (nutritionLevel <= 0) {
            return;
        }

        // An m_38744_ of 3 at level 2 gives 0.6, which rounds to 1; at level 1 it gives 0.3, which
        // rounds to 0 and adds nothing.
        double nutritionBonus = nutritionLevel * 0.10d;
        double extraNutrition = foodProperties.m_38744_() * nutritionBonus;

        int extraFood = (int) Math.round(extraNutrition);
        if (extraFood <= 0) {
            return;
        }

        FoodData foodData = player.m_36324_();
        // The current m_38702_ value plus the bonus is clamped to 20 before m_38705_ stores it.
        foodData.m_38705_(Math.min(20, foodData.m_38702_() + extraFood));
    }

    private NutritionUpgrade() {
    }
}

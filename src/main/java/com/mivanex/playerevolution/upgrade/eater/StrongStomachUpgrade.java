/*
 * Protects against food effects by comparing the player's effects before and after eating.
 * rememberEffectsBeforeEating must run before the food is eaten to snapshot the player's instance
 * of each food effect not flagged by m_19486_. apply then consumes that snapshot and checks each
 * such effect that changed. It rolls the level's protection chance and, on success, removes the
 * effect or restores the earlier instance. clear drops any pending snapshot.
 */
package com.mivanex.playerevolution.upgrade.eater;

import com.mivanex.playerevolution.common.job.EaterProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public class StrongStomachUpgrade {
    /**
     * Holds one pending snapshot per player UUID; each remember call overwrites it, and apply or
     * clear removes it.
     */
    private static final Map<UUID, Map<MobEffect, MobEffectInstance>> EFFECTS_BEFORE_EATING = new HashMap<>();

    public static void rememberEffectsBeforeEating(ServerPlayer player, ItemStack food) {
        // Removing first means a non-food or propertyless item leaves no snapshot, so a later
        // apply stops early.
        EFFECTS_BEFORE_EATING.remove(player.m_20148_());

        if (!food.m_41614_()) {
            return;
        }

        FoodProperties properties = food.getFoodProperties(player);
        if (properties == null) {
            return;
        }

        Map<MobEffect, MobEffectInstance> snapshot = new HashMap<>();

        properties.m_38749_().forEach(pair -> {
            MobEffectInstance foodEffect = pair.getFirst();

            if (foodEffect == null) {
                return;
            }

            MobEffect effect = foodEffect.m_19544_();

            // Effects flagged by m_19486_ are skipped here and in apply alike, so only the others
            // are ever tracked.
            if (effect.m_19486_()) {
                return;
            }

            MobEffectInstance currentEffect = player.m_21124_(effect);

            if (currentEffect != null) {
                // Stores a new instance built from the current one rather than the live object.
                // Effects the player lacked are not stored, so apply treats them as newly gained.
                snapshot.put(effect, new MobEffectInstance(currentEffect));
            }
        });

        EFFECTS_BEFORE_EATING.put(player.m_20148_(), snapshot);
    }

    public static void apply(ServerPlayer player, EaterProgress eater, ItemStack consumedFood) {
        int level = eater.getStrongStomachLevel();
        // The snapshot is removed before the level check, so it never outlives this call, even for
        // players without the upgrade.
        Map<MobEffect, MobEffectInstance> snapshot = EFFECTS_BEFORE_EATING.remove(player.m_20148_());

        if (level <= 0) {
            return;
        }

        if (!consumedFood.m_41614_()) {
            return;
        }

        FoodProperties properties = consumedFood.getFoodProperties(player);

        if (properties == null) {
            return;
        }

        // Without a snapshot there is no before-state to compare against, so nothing is removed.
        if (snapshot == null) {
            return;
        }

        double protectionChance = getProtectionChance(level);

        properties.m_38749_().forEach(pair -> {
            MobEffectInstance foodEffect = pair.getFirst();

            if (foodEffect == null) {
                return;
            }

            MobEffect effect = foodEffect.m_19544_();

            if (effect.m_19486_()) {
                return;
            }

            MobEffectInstance currentEffect = player.m_21124_(effect);

            if (currentEffect == null) {
                return;
            }

            MobEffectInstance previousEffect = snapshot.get(effect);

            // An effect that is unchanged from the snapshot was not altered by this food, so it is
            // left alone and costs no roll.
            if (previousEffect != null && sameEffectState(previousEffect, currentEffect)) {
                return;
            }

            // Each changed effect rolls separately; at level 2 the chance is 0.40, so a roll of
            // 0.3 protects and 0.5 does not. At a chance of 1.0 no roll is made.
            boolean protectedFromEffect = protectionChance >= 1.0d || player.m_217043_().m_188500_() < protectionChance;

            if (!protectedFromEffect) {
                return;
            }

            // An effect that exists only because of the food is simply removed.
            if (previousEffect == null) {
                player.m_21195_(effect);
                return;
            }

            // Otherwise the food's version is removed and a new instance built from the remembered
            // one is added back.
            player.m_21195_(effect);
            player.m_7292_(new MobEffectInstance(previousEffect));
        });
    }

    private static boolean sameEffectState(MobEffectInstance before, MobEffectInstance after) {
        // Two instances match only if the effect and all five further getters agree; any single
        // difference counts as a change.
        return before.m_19544_() == after.m_19544_()
                && before.m_19564_() == after.m_19564_()
                && before.m_19557_() == after.m_19557_()
                && before.m_19571_() == after.m_19571_()
                && before.m_19572_() == after.m_19572_()
                && before.m_19575_() == after.m_19575_();
    }

    public static double getProtectionChance(int level) {
        if (level <= 0) {
            return 0.0d;
        }

        // At or above EaterProgress.MAX_STRONG_STOMACH_LEVEL the chance is 1.0; below it the
        // chance is 20% per level, so level 3 gives 0.60.
        if (level >= EaterProgress.MAX_STRONG_STOMACH_LEVEL) {
            return 1.0d;
        }

        return level * 0.20d;
    }

    public static void clear(ServerPlayer player) {
        EFFECTS_BEFORE_EATING.remove(player.m_20148_());
    }

    private StrongStomachUpgrade() {
    }
}

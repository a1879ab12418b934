/*
 * On each server player tick, counts ticks for players who have the nutritive regeneration upgrade
 * and whose food level is at least MINIMUM_FOOD_LEVEL but below VANILLA_REGENERATION_LEVEL. After
 * REGENERATION_INTERVAL qualifying ticks in a row it calls m_5634_ with 1.0 and adds exhaustion.
 * Per-player counters live in a static map keyed by UUID. Any failed condition removes that
 * player's entry, so counting restarts from zero.
 */
package com.mivanex.playerevolution.upgrade.eater;

import com.mivanex.playerevolution.common.player.PlayerProgressProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NutritiveRegenerationUpgrade {
    public static final int MINIMUM_FOOD_LEVEL = 7;
    public static final int VANILLA_REGENERATION_LEVEL = 18;

    private static final int REGENERATION_INTERVAL = 80;
    private static final float REGENERATION_EXHAUSTION = 6.0F;
    /**
     * This is a plain HashMap shared by all players. An entry exists only while its player is
     * mid-count, and it is removed only by resetTimer.
     */
    private static final Map<UUID, Integer> REGENERATION_TIMERS = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick advances the timer once rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        UUID playerUUID = player.m_20148_();

        // Each guard from here on clears the timer, so an interrupted count starts over instead of
        // resuming.
        if (!player.m_9236_().m_46469_().m_46207_(GameRules.f_46139_)) {
            resetTimer(playerUUID);
            return;
        }

        if (player.m_5833_()) {
            resetTimer(playerUUID);
            return;
        }

        if (player.m_21223_() >= player.m_21233_()) {
            resetTimer(playerUUID);
            return;
        }

        if (player.m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            resetTimer(playerUUID);
            return;
        }

        FoodData foodData = player.m_36324_();
        int foodLevel = foodData.m_38702_();

        if (foodLevel < MINIMUM_FOOD_LEVEL) {
            resetTimer(playerUUID);
            return;
        }

        // From VANILLA_REGENERATION_LEVEL upward this handler does nothing, so it covers only food
        // levels 7 to 17.
        if (foodLevel >= VANILLA_REGENERATION_LEVEL) {
            resetTimer(playerUUID);
            return;
        }

        // If the capability is absent the lambda never runs, and the timer is left as it was.
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(progress -> {
            int upgradeLevel = progress.getEater().getNutritiveRegenerationLevel();

            if (upgradeLevel <= 0) {
                resetTimer(playerUUID);
                return;
            }

            int timer = REGENERATION_TIMERS.getOrDefault(playerUUID, 0);
            timer++;

            // Counts 1 to 79 are stored. On the 80th call the timer goes back to 0 and one heal
            // happens, giving one heal per 80 qualifying ticks in a row.
            if (timer < REGENERATION_INTERVAL) {
                REGENERATION_TIMERS.put(playerUUID, timer);
                return;
            }

            REGENERATION_TIMERS.put(playerUUID, 0);

            player.m_5634_(1.0F);
            // Each heal costs REGENERATION_EXHAUSTION, 6.0, passed to m_36399_.
            player.m_36399_(REGENERATION_EXHAUSTION);
        });
    }

    private static void resetTimer(UUID playerUUID) {
        REGENERATION_TIMERS.remove(playerUUID);
    }

    private NutritiveRegenerationUpgrade() {
    }
}

/*
 * Keeps a sprint-only movement bonus on a server player in step with the runner speed level stored
 * in their progress capability. Each call removes the modifier by its fixed id and re-adds it only
 * when the sprint check passes and the level is positive, so it must run again whenever either
 * changes.
 */
package com.mivanex.playerevolution.upgrade.runner;

import com.mivanex.playerevolution.common.job.RunnerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SpeedUpgrade {

    /**
     * A fixed id lets each call remove exactly the modifier an earlier call added, so bonuses
     * never stack.
     */
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("c29db3b7-fd7b-4b3e-9710-68efcb3794d3");
    private static final String SPEED_MODIFIER_NAME = "Player Evolution Runner Speed";
    private static final double BONUS_PER_LEVEL = 0.1;

    public static void update(ServerPlayer player) {
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) {
            return;
        }

        // Always drop the old bonus; it is only re-applied while sprinting
        movementSpeed.m_22120_(SPEED_MODIFIER_UUID);

        if (!player.m_20142_()) {
            return;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent((PlayerProgress progress) -> {
            int speedLevel = progress.getRunner().getSpeedLevel();
            // A zero or negative level leaves no bonus, since the old one was already removed.
            if (speedLevel <= 0) {
                return;
            }
            // The bonus is capped at level 5
            int safeLevel = Math.min(speedLevel, RunnerProgress.MAX_SPEED_LEVEL);
            // Level 3 gives 0.3, which MULTIPLY_TOTAL applies as a 1.3 factor on the final value.
            double bonus = safeLevel * BONUS_PER_LEVEL;
            AttributeModifier modifier = new AttributeModifier(SPEED_MODIFIER_UUID, SPEED_MODIFIER_NAME, bonus, AttributeModifier.Operation.MULTIPLY_TOTAL);
            movementSpeed.m_22118_(modifier);
        });
    }

    /**
     * Blocks instantiation; the class is used only through its static method.
     */
    private SpeedUpgrade() {
    }
}

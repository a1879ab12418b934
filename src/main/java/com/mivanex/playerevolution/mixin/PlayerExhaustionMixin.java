/*
 * Scales the food exhaustion a player receives by that player's metabolism upgrade level,
 * replacing the method argument before the target method body runs. Players without the progress
 * capability keep the original amount.
 */
package com.mivanex.playerevolution.mixin;

import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.upgrade.eater.MetabolismUpgrade;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Player.class)
public abstract class PlayerExhaustionMixin {
    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float playerevolution$modifyExhaustion(float exhaustion) {
        Player player = (Player) (Object) this;
        // When this flag on the player's level is true, the argument passes through untouched, and
        // the capability lookup and upgrade math are skipped.
        if (player.m_9236_().f_46443_) {
            return exhaustion;
        }

        // A one-element array lets the lambda hand back a result, because captured locals must be
        // effectively final. It starts as the input, so an absent capability returns the value
        // unchanged.
        float[] holder = new float[] { exhaustion };
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(progress -> {
            int level = progress.getEater().getMetabolismLevel();
            holder[0] = MetabolismUpgrade.modifyExhaustion(exhaustion, level);
        });
        return holder[0];
    }
}

/*
 * Checks the exhaustion hook. With Metabolism bought, exhaustion given to a server player is
 * scaled. A player built in a Level made with true keeps the unscaled value, even at the maximum
 * Metabolism level.
 */
package com.mivanex.playerevolution.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivanex.playerevolution.TestGame;
import com.mivanex.playerevolution.common.job.EaterProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.network.BuyEaterUpgradePacket;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class PlayerExhaustionMixinTest {

    @Test
    void metabolismScalesTheExhaustionOfServerPlayersOnly() {
        TestGame game = new TestGame();
        // Baseline: with no upgrade, 1.0 passed to m_36399_ reads back as 1.0 exhaustion.
        game.player().m_36399_(1.0F);
        assertEquals(1.0F, game.player().m_36324_().getExhaustionLevel(), 1.0E-6F);

        game.run("/pe level 30 eater");
        // Level 30 pays for the ten purchases, after which the same 1.0 reads back as 1.4.
        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.METABOLISM), 10);
        game.player().m_36399_(1.0F);
        assertEquals(1.4F, game.player().m_36324_().getExhaustionLevel(), 1.0E-6F);

        Player clientPlayer = new Player(new Level(true), UUID.randomUUID());
        clientPlayer.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(progress -> {
            EaterProgress eater = progress.getEater();
            // The huge XP gain reaches the level cap, so every Metabolism purchase below is
            // affordable.
            eater.addXp(Long.MAX_VALUE / 2);
            for (int level = 0; level < EaterProgress.MAX_METABOLISM_LEVEL; level++) {
                eater.buyMetabolismUpgrade();
            }
            assertEquals(EaterProgress.MAX_METABOLISM_LEVEL, eater.getMetabolismLevel());
        });
        clientPlayer.m_36399_(1.0F);
        // Despite the maximum Metabolism level, this player's exhaustion stays at 1.0.
        assertEquals(1.0F, clientPlayer.m_36324_().getExhaustionLevel(), 1.0E-6F);
    }
}

/*
 * Checks the eating hooks: XP per meal, the Nutrition and Saturation bonuses, Gluttony's chance to
 * give the food back, Strong Stomach undoing effects the meal applied, and Nutritive Regeneration
 * healing. Random outcomes are made predictable: the player's random source is given a seed found
 * by replaying its first draw on a separate RandomSource.
 */
package com.mivanex.playerevolution.event.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mivanex.playerevolution.TestGame;
import com.mivanex.playerevolution.network.BuyEaterUpgradePacket;
import com.mivanex.playerevolution.upgrade.eater.GluttonyUpgrade;

import java.util.function.ToDoubleFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class EaterEventsTest {

    /**
     * The first seed whose first draw passes the test, so the player's next roll is known.
     */
    private static long seedWhere(ToDoubleFunction<RandomSource> draw, boolean below, double chance) {
        // The loop only ends once a seed passes, so it must be given a reachable condition.
        RandomSource random = new RandomSource();
        for (long seed = 0; ; seed++) {
            random.m_188584_(seed);
            // below selects the side of chance the first draw must fall on: under it when true, at
            // or above it when false.
            if (draw.applyAsDouble(random) < chance == below) {
                return seed;
            }
        }
    }

    @Test
    void aMealCountsOnceAndNutritionAndSaturationAddToIt() {
        TestGame game = new TestGame();
        game.run("/pe level 5 eater");
        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.NUTRITION), 3);
        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.SATURATION), 1);

        // The meal is eaten with three Nutrition levels and one Saturation level bought.
        game.run("food 10", "eat bread");

        // One meal counts once, for 1 XP and one food, whatever bonuses are stacked on it.
        assertEquals(1, game.progress().getEater().getXp());
        assertEquals(1, game.progress().getEater().getFoodEaten());
        assertEquals(17, game.player().m_36324_().m_38702_());
        assertEquals(11.6F, game.player().m_36324_().m_38722_(), 1.0E-5F);
    }

    @Test
    void gluttonyGivesTheFoodBackOnALuckyRoll() {
        TestGame game = new TestGame();
        game.run("/pe level 1 eater");
        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.GLUTTONY), 1);
        double chance = GluttonyUpgrade.getChance(1);

        // A draw at or above the chance means no refund: the single bread is eaten and the hand is
        // empty.
        game.player().m_217043_().m_188584_(seedWhere(RandomSource::m_188500_, false, chance));
        game.run("eat bread");
        assertEquals("empty", game.player().m_21205_().toString());

        // A draw under the chance gives the bread back.
        game.player().m_217043_().m_188584_(seedWhere(RandomSource::m_188500_, true, chance));
        game.run("eat bread");
        assertEquals("1 bread", game.player().m_21205_().toString());
    }

    @Test
    void strongStomachUndoesWhatTheFoodDid() {
        TestGame game = new TestGame();
        ServerPlayer player = game.player();
        // This seed makes the m_188501_ draw fall under 0.8, so eating rotten flesh applies the
        // f_19612_ effect.
        long hungerSeed = seedWhere(RandomSource::m_188501_, true, 0.8);
        player.m_217043_().m_188584_(hungerSeed);
        game.run("eat rotten_flesh");
        // Without the upgrade, the effect from rotten flesh lasts 600 ticks.
        assertEquals(600, player.m_21124_(MobEffects.f_19612_).m_19557_());
        player.m_21195_(MobEffects.f_19612_);

        game.run("/pe level 15 eater");
        // Level 15 gives 15 points, enough for all five Strong Stomach levels at 1+2+3+4+5.
        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.STRONG_STOMACH), 5);
        player.m_217043_().m_188584_(hungerSeed);
        game.run("eat rotten_flesh");
        // With the same seed the effect would have been applied, but the maxed upgrade removes it.
        assertNull(player.m_21124_(MobEffects.f_19612_));

        // An effect that existed before the meal must survive with its 100 ticks; only what the
        // meal added is undone.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 100, 0));
        player.m_217043_().m_188584_(hungerSeed);
        game.run("eat rotten_flesh");
        assertEquals(100, player.m_21124_(MobEffects.f_19612_).m_19557_());

        // The test expects the golden apple's f_19605_ effect to keep amplifier 1.
        game.run("eat golden_apple");
        assertEquals(1, player.m_21124_(MobEffects.f_19605_).m_19564_());
    }

    @Test
    void nutritiveRegenerationHealsInTheBandBelowVanilla() {
        TestGame game = new TestGame();
        ServerPlayer player = game.player();
        // Without the upgrade, health stays at 10 over 80 ticks at food 10.
        game.run("/pe level 15 eater", "food 10", "hurt 10", "tick 80");
        assertEquals(10.0F, player.m_21223_());

        game.buy(new BuyEaterUpgradePacket(BuyEaterUpgradePacket.NUTRITIVE_REGENERATION), 1);
        // Healing comes on the 80th tick, not earlier: 79 ticks leave health at 10. One more tick
        // heals 1 and adds 6 exhaustion.
        game.run("tick 79");
        assertEquals(10.0F, player.m_21223_());
        game.run("tick 1");
        assertEquals(11.0F, player.m_21223_());
        assertEquals(6.0F, player.m_36324_().getExhaustionLevel());

        // Neither food 6 nor food 18 heals within 80 ticks.
        game.run("food 6", "tick 80", "food 18", "tick 80");
        assertEquals(11.0F, player.m_21223_());

        game.run("food 10", "hurt -20", "tick 80");
        assertEquals(6.0F, player.m_36324_().getExhaustionLevel());

        // On Peaceful, the upgrade gives no heal within 80 ticks.
        game.game.level().setDifficulty(Difficulty.PEACEFUL);
        game.run("hurt 10", "tick 80");
        assertEquals(10.0F, player.m_21223_());
    }
}

/*
 * Rolls a random multiplier from the duplication level and returns the bonus share of a crafted
 * stack to the player. getMultiplier uses one percent roll to choose between two neighbouring
 * multipliers. apply then hands out (multiplier − 1) times the crafted m_41613_ count in copies,
 * each capped at m_41741_. Any part that m_36054_ does not fully place goes to m_36176_.
 */
package com.mivanex.playerevolution.upgrade.crafter;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class DuplicationUpgrade {
    public static void apply(ServerPlayer player, ItemStack craftedStack, int duplicationLevel) {
        if (duplicationLevel <= 0) {
            return;
        }

        int multiplier = getMultiplier(duplicationLevel);
        if (multiplier <= 1) {
            return;
        }

        int bonusMultiplier = multiplier - 1;
        // The long keeps the product from overflowing; for example, a count of 4 with multiplier 3
        // gives 8 bonus items.
        long bonusAmount = (long) craftedStack.m_41613_() * bonusMultiplier;

        while (bonusAmount > 0) {
            ItemStack bonus = craftedStack.m_41777_();
            // Each pass takes at most m_41741_ per copy: 8 left with a cap of 64 is one pass,
            // while 100 left is 64 then 36.
            int amount = (int) Math.min(bonusAmount, bonus.m_41741_());
            bonus.m_41764_(amount);

            boolean completelyAdded = player.m_150109_().m_36054_(bonus);
            // Only a leftover that m_41619_ does not report as empty goes through m_36176_.
            if (!completelyAdded && !bonus.m_41619_()) {
                player.m_36176_(bonus, false);
            }

            // The full requested amount is subtracted whether it went to the inventory or through
            // m_36176_.
            bonusAmount -= amount;
        }
    }

    public static int getMultiplier(int level) {
        if (level <= 0) {
            return 1;
        }

        // One roll in [0, 100) serves every case; at level 9 a roll of 20 is under 30 and yields
        // 3, while a roll of 40 yields 2.
        double random = ThreadLocalRandom.current().nextDouble(100);

        return switch (level) {
            case 1 -> random < 5 ? 2 : 1;
            case 2 -> random < 15 ? 2 : 1;
            case 3 -> random < 30 ? 2 : 1;
            case 4 -> random < 50 ? 2 : 1;
            case 5 -> random < 75 ? 2 : 1;
            case 6 -> 2;

            case 7 -> random < 5 ? 3 : 2;
            case 8 -> random < 15 ? 3 : 2;
            case 9 -> random < 30 ? 3 : 2;
            case 10 -> random < 50 ? 3 : 2;
            case 11 -> random < 75 ? 3 : 2;
            case 12 -> 3;

            case 13 -> random < 10 ? 4 : 3;
            case 14 -> random < 25 ? 4 : 3;
            case 15 -> random < 50 ? 4 : 3;
            case 16 -> random < 75 ? 4 : 3;
            case 17 -> 4;

            case 18 -> random < 25 ? 5 : 4;
            case 19 -> random < 60 ? 5 : 4;
            // Level 20 and above always yields 5.
            default -> 5;
        };
    }

    private DuplicationUpgrade() {
    }
}

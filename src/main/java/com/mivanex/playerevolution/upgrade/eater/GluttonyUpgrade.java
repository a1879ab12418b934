/*
 * When an item use finishes, rolls against a level-based chance and, on success, gives back one
 * copy of the consumed item. If the event's result stack is empty per m_41619_, the copy becomes
 * the result stack. Otherwise it goes to m_36054_, or to m_36176_ when that returns false. In both
 * branches m_150429_ is then called on f_36095_.
 */
package com.mivanex.playerevolution.upgrade.eater;

import com.mivanex.playerevolution.common.job.EaterProgress;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public class GluttonyUpgrade {
    public static void apply(ServerPlayer player, EaterProgress eater, ItemStack consumedItem, LivingEntityUseItemEvent.Finish event) {
        int gluttonyLevel = eater.getGluttonyLevel();
        if (gluttonyLevel <= 0) {
            return;
        }

        double chance = getChance(gluttonyLevel);
        double roll = player.m_217043_().m_188500_();

        // The m_188500_ roll is compared as a fraction; level 3 gives 0.20, so a roll of 0.15
        // succeeds and 0.25 does not.
        if (roll >= chance) {
            return;
        }

        ItemStack resultStack = event.getResultStack();

        // An empty result is replaced outright, and the early return keeps the copy from also
        // being added to the inventory.
        if (resultStack.m_41619_()) {
            ItemStack returnedFood = consumedItem.m_41777_();
            returnedFood.m_41764_(1);
            event.setResultStack(returnedFood);
            player.f_36095_.m_150429_();
            return;
        }

        ItemStack returnedFood = consumedItem.m_41777_();
        returnedFood.m_41764_(1);

        boolean added = player.m_150109_().m_36054_(returnedFood);

        if (!added) {
            player.m_36176_(returnedFood, false);
        }

        player.f_36095_.m_150429_();
    }

    /**
     * Levels 10 and up fall to 0.90, as do 0 and negatives, but apply returns before calling this
     * for levels at or below 0.
     */
    public static double getChance(int level) {
        return switch (level) {
            case 1 -> 0.05;
            case 2 -> 0.10;
            case 3 -> 0.20;
            case 4 -> 0.30;
            case 5 -> 0.40;
            case 6 -> 0.50;
            case 7 -> 0.60;
            case 8 -> 0.70;
            case 9 -> 0.80;
            default -> 0.90;
        };
    }

    private GluttonyUpgrade() {
    }
}

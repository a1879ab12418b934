/*
 * Reacts on the server when a player starts and finishes using an item stack, and acts only on
 * stacks where m_41614_ holds. Start passes the stack to
 * StrongStomachUpgrade.rememberEffectsBeforeEating. Finish reads the player's EaterProgress
 * capability and calls StrongStomachUpgrade.apply. It then counts the meal, grants XP, adds food
 * and saturation bonuses, and rolls gluttony to give one item back. Last, it pushes the whole
 * eater state to that player's client through syncEater.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.common.job.EaterProgress;
import com.mivanex.playerevolution.common.player.PlayerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.upgrade.eater.StrongStomachUpgrade;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Not subscribed to any bus: event.job.EaterEvents handles these events, so registering this class
 * too would count every meal twice.
 */
public class EaterEvents {

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private EaterEvents() {
    }

    @SubscribeEvent
    public static void onFoodStart(LivingEntityUseItemEvent.Start event) {
        // Non-player users and client-side entities return here, so progress changes only on the
        // server.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack food = event.getItem();

        if (!food.m_41614_()) {
            return;
        }

        StrongStomachUpgrade.rememberEffectsBeforeEating(player, food);
    }

    @SubscribeEvent
    public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack consumedItem = event.getItem();

        if (!consumedItem.m_41614_()) {
            return;
        }

        FoodProperties foodProperties = consumedItem.getFoodProperties(player);

        // If the player has no progress capability, the whole block is skipped, including the
        // client sync at the end.
        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent((PlayerProgress progress) -> {
            EaterProgress eater = progress.getEater();

            StrongStomachUpgrade.apply(player, eater, consumedItem);

            eater.addFoodEaten();

            // Each meal is worth exactly one XP. addXp reports how many levels that crossed, and
            // the chat message appears only when the count is above zero.
            int levelsGained = eater.addXp(1L);

            if (levelsGained > 0) {
                player.m_213846_(
                        Component.m_237110_(
                                "message.playerevolution.eater.level_up",
                                eater.getLevel()
                        )
                );
            }

            // A null FoodProperties skips both bonuses, but the gluttony roll and the sync below
            // still run.
            if (foodProperties != null) {
                int nutritionLevel = eater.getNutritionLevel();
                if (nutritionLevel > 0) {
                    // Each nutrition level adds ten percent of m_38744_(). For example, level 3
                    // with a value of 6 gives 1.8, which rounds to 2 extra, and the total is
                    // capped at 20. Level 1 with a value of 4 gives 0.4, which rounds to 0 and
                    // adds nothing.
                    double nutritionBonus = nutritionLevel * 0.10D;
                    double extraNutrition = foodProperties.m_38744_() * nutritionBonus;
                    int extraFood = (int) Math.round(extraNutrition);

                    if (extraFood > 0) {
                        FoodData foodData = player.m_36324_();
                        foodData.m_38705_(Math.min(20, foodData.m_38702_() + extraFood));
                    }
                }

                int saturationLevel = eater.getSaturationLevel();
                if (saturationLevel > 0) {
                    // The base is m_38744_() times m_38745_() times two. With 6 and 0.6 that is
                    // 7.2, and saturation level 2 adds twenty percent of it, which is 1.44.
                    float vanillaSaturation = foodProperties.m_38744_() * foodProperties.m_38745_() * 2.0F;
                    float saturationBonus = saturationLevel * 0.10F;
                    float extraSaturation = vanillaSaturation * saturationBonus;

                    if (extraSaturation > 0.0F) {
                        FoodData foodData = player.m_36324_();
                        // Saturation may never exceed the current food level
                        float newSaturation = Math.min(
                                foodData.m_38702_(),
                                foodData.m_38722_() + extraSaturation
                        );
                        foodData.m_38717_(newSaturation);
                    }
                }
            }

            int gluttonyLevel = eater.getGluttonyLevel();

            if (gluttonyLevel > 0) {
                // A level of 0 never reaches this line, and levels 10 and above all get the 0.90
                // default.
                double chance = getGluttonyChance(gluttonyLevel);
                double roll = player.m_217043_().m_188500_();

                // On a successful roll, one item of the eaten food is given back
                if (roll < chance) {
                    ItemStack resultStack = event.getResultStack();

                    // When m_41619_ holds on the result stack, the single copy replaces it as the
                    // event's result. Otherwise the copy goes to m_36054_, and it is passed to
                    // m_36176_ if that returns false.
                    if (resultStack.m_41619_()) {
                        ItemStack returnedFood = consumedItem.m_41777_();
                        returnedFood.m_41764_(1);

                        event.setResultStack(returnedFood);
                        player.f_36095_.m_150429_();
                    } else {
                        ItemStack returnedFood = consumedItem.m_41777_();
                        returnedFood.m_41764_(1);

                        if (!player.m_150109_().m_36054_(returnedFood)) {
                            player.m_36176_(returnedFood, false);
                        }

                        player.f_36095_.m_150429_();
                    }
                }

                // Printed to standard output on every gluttony roll, whether or not the food was
                // kept.
                System.out.println(
                        "[Player Evolution] Gourmandise | Niveau : " + gluttonyLevel
                                + " | Chance : " + (chance * 100.0D) + "%"
                                + " | Tirage : " + roll
                                + " | Résultat : " + (roll < chance ? "CONSERVÉ" : "CONSOMMÉ")
                );
            }

            // Runs after every change above, so the client receives the final counters.
            syncEater(player, eater);
        });
    }


    /**
     * Maps a gluttony level to the value the roll must stay below. Level 5 gives 0.40, so a roll
     * of 0.35 gives one item back and a roll of 0.45 does not.
     */
    private static double getGluttonyChance(int level) {
        return switch (level) {
            case 1 -> 0.05D;
            case 2 -> 0.10D;
            case 3 -> 0.20D;
            case 4 -> 0.30D;
            case 5 -> 0.40D;
            case 6 -> 0.50D;
            case 7 -> 0.60D;
            case 8 -> 0.70D;
            case 9 -> 0.80D;
            default -> 0.90D;
        };
    }

    /**
     * Sends every eater counter, and each upgrade level with its next cost, to this player only.
     * The values are passed by position, so their order must match the SyncEaterProgressPacket
     * constructor.
     */
    public static void syncEater(ServerPlayer player, EaterProgress eater) {
        PeNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncEaterProgressPacket(
                        eater.getFoodEaten(),
                        eater.getXp(),
                        eater.getXpRequiredForNextLevel(),
                        eater.getLevel(),
                        eater.getUpgradePoints(),
                        eater.getMetabolismLevel(),
                        eater.getMetabolismNextCost(),
                        eater.getNutritionLevel(),
                        eater.getNutritionNextCost(),
                        eater.getSaturationLevel(),
                        eater.getSaturationNextCost(),
                        eater.getNutritiveRegenerationLevel(),
                        eater.getNutritiveRegenerationNextCost(),
                        eater.getGluttonyLevel(),
                        eater.getGluttonyNextCost(),
                        eater.getStrongStomachLevel(),
                        eater.getStrongStomachNextCost()
                )
        );
    }
}

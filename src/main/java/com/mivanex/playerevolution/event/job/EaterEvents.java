/*
 * Tracks eating on the server in two steps. When a player starts using an item that passes the
 * m_41614_ check, StrongStomachUpgrade records the player's effects. When that use finishes, the
 * strong stomach upgrade is applied, one food eaten and one eater XP are counted, a level-up is
 * announced, the nutrition, saturation and gluttony upgrades are applied and the full eater state
 * is sent to the player. Both steps use the same m_41614_ check, so only items that pass it are
 * recorded at the start and processed at the finish.
 */
package com.mivanex.playerevolution.event.job;

import com.mivanex.playerevolution.common.job.EaterProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.network.PeNetwork;
import com.mivanex.playerevolution.network.SyncEaterProgressPacket;
import com.mivanex.playerevolution.upgrade.eater.GluttonyUpgrade;
import com.mivanex.playerevolution.upgrade.eater.NutritionUpgrade;
import com.mivanex.playerevolution.upgrade.eater.SaturationUpgrade;
import com.mivanex.playerevolution.upgrade.eater.StrongStomachUpgrade;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EaterEvents {

    @SubscribeEvent
    /*Recordamos los efectos del jugador antes de que coma*/
    public static void onFoodStart(LivingEntityUseItemEvent.Start event) {
        // Only server players are handled, matching where onFoodConsumed later does its work.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack food = event.getItem();

        // Items that fail this check are neither recorded here nor counted in onFoodConsumed,
        // which applies the same check.
        if (!food.m_41614_()) {
            return;
        }

        StrongStomachUpgrade.rememberEffectsBeforeEating(player, food);
    }

    @SubscribeEvent
    /*Da la experiencia por comer algo*/
    public static void onFoodConsumed(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ItemStack consumedItem = event.getItem();

        if (!consumedItem.m_41614_()) {
            return;
        }

        // Read once before the capability lookup and passed unchanged to both the nutrition and
        // the saturation upgrade.
        FoodProperties foodProperties = consumedItem.getFoodProperties(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    EaterProgress eater = progress.getEater();

                    // Runs first, ahead of the food count, the XP gain and the other upgrades.
                    StrongStomachUpgrade.apply(
                            player,
                            eater,
                            consumedItem
                    );

                    eater.addFoodEaten();

                    // Each finished item gives exactly 1 XP; a positive return means at least one
                    // level was gained, and the message shows the new level.
                    int levelsGained = eater.addXp(1L);

                    if (levelsGained > 0) {
                        player.m_213846_(Component.m_237110_(
                                "message.playerevolution.eater.level_up",
                                eater.getLevel()
                        ));
                    }

                    /*Aplicamos los efectos del nutrition*/
                    NutritionUpgrade.apply(
                            player,
                            eater,
                            foodProperties
                    );

                    // Saturation follows nutrition and uses the same food properties; gluttony
                    // then receives the stack and the Finish event itself.
                    SaturationUpgrade.apply(
                            player,
                            eater,
                            foodProperties
                    );

                    /*Aplicamos el efecto de gluttony*/
                    GluttonyUpgrade.apply(
                            player,
                            eater,
                            consumedItem,
                            event
                    );

                    // Sent after all changes, so the client receives the final counts, levels and
                    // costs for this item.
                    syncEater(player, eater);
                });
    }

    /**
     * Sends every eater value to this player only, and the argument order must match the
     * SyncEaterProgressPacket constructor; it can also be called to resend the state without
     * eating.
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

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private EaterEvents() {

    }
}

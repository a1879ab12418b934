/*
 * Rewards crafting on the server. Each crafted result counts one craft and one crafter XP,
 * announces a level-up, applies the duplication and craft-experience upgrades at their current
 * levels and then sends the full crafter state to that player's client. syncCrafter can also be
 * called on its own to resend the state without a craft.
 */
package com.mivanex.playerevolution.event.job;

import com.mivanex.playerevolution.common.job.CrafterProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.network.PeNetwork;
import com.mivanex.playerevolution.network.SyncCrafterProgressPacket;
import com.mivanex.playerevolution.upgrade.crafter.CraftExperienceUpgrade;
import com.mivanex.playerevolution.upgrade.crafter.DuplicationUpgrade;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CrafterEvents {
    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private CrafterEvents() {
    }

    @SubscribeEvent
    /*Da la experiencia por hacer una crafteada*/
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        // Client-side and non-server players are ignored, so progress changes and packets happen
        // only on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    CrafterProgress crafter = progress.getCrafter();

                    crafter.addCraft();//1 craft = 1xp

                    // addXp returns how many levels this call gained; any positive count produces
                    // one chat message showing the level reached afterwards.
                    int levelsGained = crafter.addXp(1L);

                    if (levelsGained > 0) {
                        player.m_213846_(Component.m_237110_(
                                "message.playerevolution.crafter.level_up",
                                crafter.getLevel()
                        ));
                    }

                    // The upgrades run after the XP gain, so they see levels as they stand after
                    // this craft; DuplicationUpgrade also receives the crafted stack from the
                    // event.
                    DuplicationUpgrade.apply(
                            player,
                            event.getCrafting(),
                            crafter.getDuplicationLevel()
                    );
                    CraftExperienceUpgrade.apply(
                            player,
                            crafter.getCraftExperienceLevel()
                    );
                    // Sent last, so the client receives the craft count, XP, levels and costs
                    // after every change above.
                    syncCrafter(player, crafter);
                });
    }

    /*Sincroniza los datos del crafter*/
    public static void syncCrafter(ServerPlayer player, CrafterProgress crafter) {
        // PacketDistributor.PLAYER delivers the packet only to this player, and the argument order
        // must match the SyncCrafterProgressPacket constructor.
        PeNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncCrafterProgressPacket(
                        crafter.getCrafts(),
                        crafter.getXp(),
                        crafter.getXpRequiredForNextLevel(),
                        crafter.getLevel(),
                        crafter.getUpgradePoints(),
                        crafter.getDuplicationLevel(),
                        crafter.getDuplicationNextCost(),
                        crafter.getCraftExperienceLevel(),
                        crafter.getCraftExperienceNextCost()
                )
        );
    }
}

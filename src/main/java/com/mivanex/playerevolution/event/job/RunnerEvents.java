/*
 * Follows sprinting on the server at the end of each player tick. It updates the speed upgrade,
 * reads the player's sprint distance statistic in whole meters and passes that figure to the
 * runner progress, announcing any level gained. syncRunner builds and sends the packet of runner
 * values for one player.
 */
package com.mivanex.playerevolution.event.job;

import com.mivanex.playerevolution.common.job.RunnerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.network.PeNetwork;
import com.mivanex.playerevolution.network.SyncRunnerProgressPacket;
import com.mivanex.playerevolution.upgrade.runner.SpeedUpgrade;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "playerevolution", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RunnerEvents {
    /**
     * Divisor that turns the statistic value, treated here as centimeters, into meters.
     */
    private static final int CENTIMETERS_PER_METER = 100;

    @SubscribeEvent
    /*Aplicamos el efecto hasta al final del tick*/
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in a start phase and an end phase; returning on every other phase
        // makes this work run once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Client-side players are skipped, so progress only changes on the server.
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Runs on every tick before the capability lookup, so it does not depend on the progress
        // being present.
        SpeedUpgrade.update(player);

        long vanillaSprintMeters = getVanillaSprintDistanceMeters(player);

        player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS)
                .ifPresent(progress -> {
                    RunnerProgress runner = progress.getRunner();

                    // The value passed is the statistic as read on this tick, not the change since
                    // the last tick; working out any difference is left to RunnerProgress.
                    int levelsGained = runner.updateFromVanillaDistance(vanillaSprintMeters);

                    if (levelsGained > 0) {
                        player.m_213846_(Component.m_237110_(
                                "message.playerevolution.runner.level_up",
                                runner.getLevel()
                        ));
                    }
                });
    }

    /**
     * The division is integer division and truncates: 1,250 becomes 12 meters and any value below
     * 100 becomes 0, so the result only changes in whole meters; the int is widened to long after
     * dividing.
     */
    public static long getVanillaSprintDistanceMeters(ServerPlayer player) {
        int distanceInCentimeters = player.m_8951_().m_13017_(
                Stats.f_12988_,
                Stats.f_12996_
        );

        return distanceInCentimeters / CENTIMETERS_PER_METER;
    }

    private RunnerEvents() {
    }

    public static void syncRunner(ServerPlayer player, RunnerProgress runner) {
        // Sends only to this player, and the argument order must match the
        // SyncRunnerProgressPacket constructor.
        PeNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncRunnerProgressPacket(
                        runner.getXp(),
                        runner.getXpRequiredForNextLevel(),
                        runner.getLevel(),
                        runner.getUpgradePoints(),
                        runner.getSpeedLevel(),
                        runner.getSpeedNextCost()
                )
        );
    }
}

/*
 * Fieldless client request that asks the server to refresh the sender's runner progress from a
 * distance figure supplied by RunnerEvents. The server then sends the result back through the
 * runner sync.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.common.job.RunnerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.event.job.RunnerEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RequestRunnerSyncPacket {
    /**
     * The packet carries no fields, so nothing is written and decode just builds a fresh instance.
     */
    public static void encode(RequestRunnerSyncPacket packet, FriendlyByteBuf buf) {
    }

    public static RequestRunnerSyncPacket decode(FriendlyByteBuf buf) {
        return new RequestRunnerSyncPacket();
    }

    public static void handle(RequestRunnerSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        // Without a sending server player there is no progress to refresh, so the packet is only
        // acknowledged.
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }

        context.enqueueWork(() -> {
            // The distance is read once, before the capability lookup. Whenever the capability is
            // present, the runner progress is updated from it and synced, so the client gets a
            // reply even if the values did not change.
            long vanillaMeters = RunnerEvents.getVanillaSprintDistanceMeters(player);
            player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(state -> {
                RunnerProgress runner = state.getRunner();
                runner.updateFromVanillaDistance(vanillaMeters);
                RunnerEvents.syncRunner(player, runner);
            });
        });
        context.setPacketHandled(true);
    }
}

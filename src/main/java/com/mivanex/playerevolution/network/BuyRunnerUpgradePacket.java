/*
 * Client-to-server request to buy a runner upgrade, identified by one int. The server applies it
 * to the sender's runner progress, then syncs that progress back when the purchase succeeds.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.common.job.RunnerProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.event.job.RunnerEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BuyRunnerUpgradePacket {
    /**
     * Only one upgrade exists for runners. The handler treats any id other than 0 as a no-op.
     */
    public static final int SPEED = 0;

    private final int upgradeId;

    public BuyRunnerUpgradePacket(int upgradeId) {
        this.upgradeId = upgradeId;
    }

    public static void encode(BuyRunnerUpgradePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.upgradeId);
    }

    public static BuyRunnerUpgradePacket decode(FriendlyByteBuf buf) {
        return new BuyRunnerUpgradePacket(buf.m_130242_());
    }

    public static void handle(BuyRunnerUpgradePacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        // Packets without a server-side sender are marked handled and skipped.
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }

        // The buy and the sync run in the queued main-thread task, while setPacketHandled runs
        // right away.
        context.enqueueWork(() -> player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(state -> {
            RunnerProgress runner = state.getRunner();
            boolean success = false;
            if (packet.upgradeId == SPEED) {
                success = runner.buySpeedUpgrade();
            }

            // No sync is sent when the buy fails or the id is unknown, so the client keeps its
            // previous values.
            if (success) {
                RunnerEvents.syncRunner(player, runner);
            }
        }));
        context.setPacketHandled(true);
    }
}

/*
 * Carries a crafter upgrade purchase request from the client to the server. The int id is written
 * on encode and read back on decode. On the server, the handler calls the matching buy method on
 * the sender's crafter progress and syncs the new state back only when that buy succeeds.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.common.job.CrafterProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.event.job.CrafterEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BuyCrafterUpgradePacket {
    /**
     * Wire ids that the handler compares against. Only the int travels, so sender and receiver
     * must agree on these numbers, and any other value buys nothing.
     */
    public static final int DUPLICATION = 0;
    public static final int CRAFT_EXPERIENCE = 1;

    private final int upgradeId;

    public BuyCrafterUpgradePacket(int upgradeId) {
        this.upgradeId = upgradeId;
    }

    public static void encode(BuyCrafterUpgradePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.upgradeId);
    }

    public static BuyCrafterUpgradePacket decode(FriendlyByteBuf buf) {
        return new BuyCrafterUpgradePacket(buf.m_130242_());
    }

    public static void handle(BuyCrafterUpgradePacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        // With no sending server player there is nothing to charge, so the packet is marked
        // handled and dropped.
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }

        // The capability access and the purchase run in the queued main-thread task rather than on
        // the network thread. setPacketHandled below runs at once, before that task.
        context.enqueueWork(() -> player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(state -> {
            CrafterProgress crafter = state.getCrafter();
            boolean success = false;
            if (packet.upgradeId == DUPLICATION) {
                success = crafter.buyDuplicationUpgrade();
            } else if (packet.upgradeId == CRAFT_EXPERIENCE) {
                success = crafter.buyCraftExperienceUpgrade();
            }

            // The sync is sent only after a successful buy, so a refused purchase leaves the
            // client's copy unchanged.
            if (success) {
                CrafterEvents.syncCrafter(player, crafter);
            }
        }));
        context.setPacketHandled(true);
    }
}

/*
 * Carries an eater upgrade purchase from the client to the server as a single int id. On the
 * server, a switch maps that id to one of six buy methods on the sender's eater progress. A
 * successful buy is followed by a sync of the eater state back to that player.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.common.job.EaterProgress;
import com.mivanex.playerevolution.common.player.PlayerProgressProvider;
import com.mivanex.playerevolution.event.job.EaterEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BuyEaterUpgradePacket {
    /**
     * Ids 0 to 5 each select one eater upgrade. Only the number is sent, so both sides must use
     * the same mapping.
     */
    public static final int METABOLISM = 0;
    public static final int NUTRITION = 1;
    public static final int SATURATION = 2;
    public static final int NUTRITIVE_REGENERATION = 3;
    public static final int GLUTTONY = 4;
    public static final int STRONG_STOMACH = 5;

    private final int upgradeId;

    public BuyEaterUpgradePacket(int upgradeId) {
        this.upgradeId = upgradeId;
    }

    public static void encode(BuyEaterUpgradePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.upgradeId);
    }

    public static BuyEaterUpgradePacket decode(FriendlyByteBuf buf) {
        return new BuyEaterUpgradePacket(buf.m_130242_());
    }

    public static void handle(BuyEaterUpgradePacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        // A missing sender leaves no server player to act on, so the packet is acknowledged and
        // ignored.
        if (player == null) {
            context.setPacketHandled(true);
            return;
        }

        // The purchase runs in the main-thread task queued here. The handled flag at the end is
        // set immediately, not after the task.
        context.enqueueWork(() -> player.getCapability(PlayerProgressProvider.PLAYER_PROGRESS).ifPresent(state -> {
            EaterProgress eater = state.getEater();
            boolean success = false;
            // Each case stores the boolean its buy method returns. For example, id 4 calls
            // buyGluttonyUpgrade. The empty default leaves success false, so an unknown id changes
            // nothing and sends no sync.
            switch (packet.upgradeId) {
                case METABOLISM -> success = eater.buyMetabolismUpgrade();
                case NUTRITION -> success = eater.buyNutritionUpgrade();
                case SATURATION -> success = eater.buySaturationUpgrade();
                case NUTRITIVE_REGENERATION -> success = eater.buyNutritiveRegenerationUpgrade();
                case GLUTTONY -> success = eater.buyGluttonyUpgrade();
                case STRONG_STOMACH -> success = eater.buyStrongStomachUpgrade();
                default -> {
                }
            }

            // A sync happens only on success, so refused purchases produce no reply to the client.
            if (success) {
                EaterEvents.syncEater(player, eater);
            }
        }));
        context.setPacketHandled(true);
    }
}

/*
 * Server-to-client snapshot of runner progress. Its six values are written and read in one fixed
 * order, then passed unchanged to ClientRunnerData on the main thread.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.client.ClientRunnerData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncRunnerProgressPacket {
    /**
     * Unlike the crafter and eater snapshots, this one has no leading count field. The two xp
     * longs come first.
     */
    private final long xp;
    private final long xpRequired;
    private final int level;
    private final int upgradePoints;
    private final int speedLevel;
    private final int speedNextCost;

    public SyncRunnerProgressPacket(long xp, long xpRequired, int level, int upgradePoints,
                                    int speedLevel, int speedNextCost) {
        this.xp = xp;
        this.xpRequired = xpRequired;
        this.level = level;
        this.upgradePoints = upgradePoints;
        this.speedLevel = speedLevel;
        this.speedNextCost = speedNextCost;
    }

    /**
     * The order is two longs followed by four ints, and decode must read them in exactly this
     * order. Adding a field requires matching edits to the constructor, decode and the handler.
     */
    public static void encode(SyncRunnerProgressPacket packet, FriendlyByteBuf buf) {
        buf.writeLong(packet.xp);
        buf.writeLong(packet.xpRequired);
        buf.m_130130_(packet.level);
        buf.m_130130_(packet.upgradePoints);
        buf.m_130130_(packet.speedLevel);
        buf.m_130130_(packet.speedNextCost);
    }

    public static SyncRunnerProgressPacket decode(FriendlyByteBuf buf) {
        // Left-to-right argument evaluation maps the reads onto xp, xpRequired, level,
        // upgradePoints, speedLevel and speedNextCost, in that order.
        return new SyncRunnerProgressPacket(
                buf.readLong(),
                buf.readLong(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_()
        );
    }

    public static void handle(SyncRunnerProgressPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // setData runs in the queued main-thread task, while the handled flag is set immediately
        // afterward.
        context.enqueueWork(() -> ClientRunnerData.setData(
                packet.xp,
                packet.xpRequired,
                packet.level,
                packet.upgradePoints,
                packet.speedLevel,
                packet.speedNextCost
        ));
        context.setPacketHandled(true);
    }
}

/*
 * Server-to-client snapshot of crafter progress. Nine values are written in a fixed order, read
 * back in that same order on the client, and passed to ClientCrafterData on the main thread. Each
 * value is copied straight through, and nothing is computed here.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.client.ClientCrafterData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncCrafterProgressPacket {
    /**
     * The count, level and cost fields travel as ints, while the two xp totals are sent as longs.
     */
    private final int crafts;
    private final long xp;
    private final long xpRequired;
    private final int level;
    private final int upgradePoints;
    private final int duplicationLevel;
    private final int duplicationNextCost;
    private final int craftExperienceLevel;
    private final int craftExperienceNextCost;

    public SyncCrafterProgressPacket(int crafts, long xp, long xpRequired, int level, int upgradePoints,
                                     int duplicationLevel, int duplicationNextCost,
                                     int craftExperienceLevel, int craftExperienceNextCost) {
        this.crafts = crafts;
        this.xp = xp;
        this.xpRequired = xpRequired;
        this.level = level;
        this.upgradePoints = upgradePoints;
        this.duplicationLevel = duplicationLevel;
        this.duplicationNextCost = duplicationNextCost;
        this.craftExperienceLevel = craftExperienceLevel;
        this.craftExperienceNextCost = craftExperienceNextCost;
    }

    /**
     * The write order here must match the read order in decode field for field. The two longs sit
     * second and third, and six ints follow them. Adding a field therefore means editing the
     * constructor, encode, decode and the handler together.
     */
    public static void encode(SyncCrafterProgressPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.crafts);
        buf.writeLong(packet.xp);
        buf.writeLong(packet.xpRequired);
        buf.m_130130_(packet.level);
        buf.m_130130_(packet.upgradePoints);
        buf.m_130130_(packet.duplicationLevel);
        buf.m_130130_(packet.duplicationNextCost);
        buf.m_130130_(packet.craftExperienceLevel);
        buf.m_130130_(packet.craftExperienceNextCost);
    }

    public static SyncCrafterProgressPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so each read fills the constructor parameter at
        // the same position. The first int becomes crafts, the two longs become xp and xpRequired,
        // and the remaining six ints run from level to craftExperienceNextCost.
        return new SyncCrafterProgressPacket(
                buf.m_130242_(),
                buf.readLong(),
                buf.readLong(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_()
        );
    }

    /**
     * There is no sender check, because the data is written only into client-side storage.
     */
    public static void handle(SyncCrafterProgressPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // setData runs in the queued main-thread task with its arguments in constructor order. The
        // packet is marked handled immediately afterward.
        context.enqueueWork(() -> ClientCrafterData.setData(
                packet.crafts,
                packet.xp,
                packet.xpRequired,
                packet.level,
                packet.upgradePoints,
                packet.duplicationLevel,
                packet.duplicationNextCost,
                packet.craftExperienceLevel,
                packet.craftExperienceNextCost
        ));
        context.setPacketHandled(true);
    }
}

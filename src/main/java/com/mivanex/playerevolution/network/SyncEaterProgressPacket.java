/*
 * Server-to-client snapshot of eater progress, made up of 17 values. These are a food count, two
 * xp totals, the level, upgrade points and a level-plus-next-cost pair for each of six upgrades.
 * encode and decode walk the values in one shared order. The handler hands them unchanged to
 * ClientEaterData on the main thread.
 */
package com.mivanex.playerevolution.network;

import com.mivanex.playerevolution.client.ClientEaterData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncEaterProgressPacket {
    /**
     * The food count is sent as an int, and xp and xpRequired as longs. Every other field is an
     * int.
     */
    private final int foodEaten;
    private final long xp;
    private final long xpRequired;
    private final int level;
    private final int upgradePoints;
    /**
     * Each upgrade contributes a level and a next cost, giving six pairs in total. The pairs
     * follow the order of the ids in BuyEaterUpgradePacket: metabolism 0, nutrition 1, saturation
     * 2, nutritive regeneration 3, gluttony 4 and strong stomach 5.
     */
    private final int metabolismLevel;
    private final int metabolismNextCost;
    private final int nutritionLevel;
    private final int nutritionNextCost;
    private final int saturationLevel;
    private final int saturationNextCost;
    private final int nutritiveRegenerationLevel;
    private final int nutritiveRegenerationNextCost;
    private final int gluttonyLevel;
    private final int gluttonyNextCost;
    private final int strongStomachLevel;
    private final int strongStomachNextCost;

    public SyncEaterProgressPacket(int foodEaten, long xp, long xpRequired, int level, int upgradePoints,
                                   int metabolismLevel, int metabolismNextCost,
                                   int nutritionLevel, int nutritionNextCost,
                                   int saturationLevel, int saturationNextCost,
                                   int nutritiveRegenerationLevel, int nutritiveRegenerationNextCost,
                                   int gluttonyLevel, int gluttonyNextCost,
                                   int strongStomachLevel, int strongStomachNextCost) {
        // Plain field copies, in the same order as the parameters. No value is checked or clamped
        // here.
        this.foodEaten = foodEaten;
        this.xp = xp;
        this.xpRequired = xpRequired;
        this.level = level;
        this.upgradePoints = upgradePoints;
        this.metabolismLevel = metabolismLevel;
        this.metabolismNextCost = metabolismNextCost;
        this.nutritionLevel = nutritionLevel;
        this.nutritionNextCost = nutritionNextCost;
        this.saturationLevel = saturationLevel;
        this.saturationNextCost = saturationNextCost;
        this.nutritiveRegenerationLevel = nutritiveRegenerationLevel;
        this.nutritiveRegenerationNextCost = nutritiveRegenerationNextCost;
        this.gluttonyLevel = gluttonyLevel;
        this.gluttonyNextCost = gluttonyNextCost;
        this.strongStomachLevel = strongStomachLevel;
        this.strongStomachNextCost = strongStomachNextCost;
    }

    /**
     * The write order is the contract with decode. The food count comes first, then the two longs,
     * then level and upgradePoints, then the six upgrade pairs, each written as level followed by
     * cost. Swapping two writes of the same type would not fail while reading; it would silently
     * store one value in the other's field.
     */
    public static void encode(SyncEaterProgressPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.foodEaten);
        buf.writeLong(packet.xp);
        buf.writeLong(packet.xpRequired);
        buf.m_130130_(packet.level);
        buf.m_130130_(packet.upgradePoints);
        buf.m_130130_(packet.metabolismLevel);
        buf.m_130130_(packet.metabolismNextCost);
        buf.m_130130_(packet.nutritionLevel);
        buf.m_130130_(packet.nutritionNextCost);
        buf.m_130130_(packet.saturationLevel);
        buf.m_130130_(packet.saturationNextCost);
        buf.m_130130_(packet.nutritiveRegenerationLevel);
        buf.m_130130_(packet.nutritiveRegenerationNextCost);
        buf.m_130130_(packet.gluttonyLevel);
        buf.m_130130_(packet.gluttonyNextCost);
        buf.m_130130_(packet.strongStomachLevel);
        buf.m_130130_(packet.strongStomachNextCost);
    }

    public static SyncEaterProgressPacket decode(FriendlyByteBuf buf) {
        // This performs 17 reads: one int, two longs, then fourteen ints. Arguments are evaluated
        // left to right, so read k fills constructor parameter k. For example, the sixth read
        // becomes metabolismLevel and the seventh becomes metabolismNextCost.
        return new SyncEaterProgressPacket(
                buf.m_130242_(),
                buf.readLong(),
                buf.readLong(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_(),
                buf.m_130242_()
        );
    }

    /**
     * No sender check is made here, because the packet only updates client-side display data.
     */
    public static void handle(SyncEaterProgressPacket packet, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The copy into ClientEaterData runs in the queued main-thread task, keeping the argument
        // order of the constructor.
        context.enqueueWork(() -> ClientEaterData.setData(
                packet.foodEaten,
                packet.xp,
                packet.xpRequired,
                packet.level,
                packet.upgradePoints,
                packet.metabolismLevel,
                packet.metabolismNextCost,
                packet.nutritionLevel,
                packet.nutritionNextCost,
                packet.saturationLevel,
                packet.saturationNextCost,
                packet.nutritiveRegenerationLevel,
                packet.nutritiveRegenerationNextCost,
                packet.gluttonyLevel,
                packet.gluttonyNextCost,
                packet.strongStomachLevel,
                packet.strongStomachNextCost
        ));
        // The packet is marked handled right away, before the queued copy has run.
        context.setPacketHandled(true);
    }
}

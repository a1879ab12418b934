/*
 * Creates the mod's single network channel and registers its seven message types, each with its
 * encode, decode and handle methods. register must run before any of these packets is sent. Both
 * sides must register in the same order, because a message's id is fixed by its position in that
 * order.
 */
package com.mivanex.playerevolution.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PeNetwork {
    /**
     * Both version predicates accept only a remote version equal to this string. Changing it makes
     * peers that still report the old value incompatible with this channel.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("playerevolution", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * This counter is incremented once per registration, giving ids 0 through 6 in call order. For
     * example, BuyEaterUpgradePacket receives id 3. Inserting or reordering a call shifts the id
     * of every later message.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.registerMessage(packetId++, SyncCrafterProgressPacket.class,
                SyncCrafterProgressPacket::encode,
                SyncCrafterProgressPacket::decode,
                SyncCrafterProgressPacket::handle);
        CHANNEL.registerMessage(packetId++, BuyCrafterUpgradePacket.class,
                BuyCrafterUpgradePacket::encode,
                BuyCrafterUpgradePacket::decode,
                BuyCrafterUpgradePacket::handle);
        CHANNEL.registerMessage(packetId++, SyncEaterProgressPacket.class,
                SyncEaterProgressPacket::encode,
                SyncEaterProgressPacket::decode,
                SyncEaterProgressPacket::handle);
        CHANNEL.registerMessage(packetId++, BuyEaterUpgradePacket.class,
                BuyEaterUpgradePacket::encode,
                BuyEaterUpgradePacket::decode,
                BuyEaterUpgradePacket::handle);
        CHANNEL.registerMessage(packetId++, SyncRunnerProgressPacket.class,
                SyncRunnerProgressPacket::encode,
                SyncRunnerProgressPacket::decode,
                SyncRunnerProgressPacket::handle);
        CHANNEL.registerMessage(packetId++, BuyRunnerUpgradePacket.class,
                BuyRunnerUpgradePacket::encode,
                BuyRunnerUpgradePacket::decode,
                BuyRunnerUpgradePacket::handle);
        // The last registration takes id 6. New message types appended after it keep all existing
        // ids unchanged.
        CHANNEL.registerMessage(packetId++, RequestRunnerSyncPacket.class,
            RequestRunnerSyncPacket::encode,
            RequestRunnerSyncPacket::decode,
            RequestRunnerSyncPacket::handle);
    }

    /**
     * The private constructor blocks instantiation, since all members are static.
     */
    private PeNetwork() {}
}

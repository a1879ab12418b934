// Stand-in for Minecraft 1.20.1's ServerPlayer (not the real game): its statistics and the chat lines it is sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final ServerStatsCounter stats;
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(Level level, UUID uuid, ServerStatsCounter stats) {
        super(level, uuid);
        this.stats = stats;
    }

    public ServerStatsCounter m_8951_() {
        return stats;
    }

    /**
     * Only recorded for getMessages; nothing is sent to a client.
     */
    public void m_213846_(Component message) {
        messages.add(message);
    }

    public List<Component> getMessages() {
        return messages;
    }
}

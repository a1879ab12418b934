// Stand-in for Minecraft 1.20.1's CommandSourceStack (not the real game): who runs a command, with a permission
// level; feedback and errors go to that player's chat.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * Ignores broadcastToAdmins, which in the game also tells other operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        if (player != null) {
            player.m_213846_(message.get());
        }
    }

    public void m_81352_(Component message) {
        if (player != null) {
            player.m_213846_(message);
        }
    }
}

// Stand-in for Minecraft 1.20.1's client (not the real game): the open screen, sized to a 427 x 240 GUI, and the
// integrated server's player that this client is connected as.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public ServerPlayer connectedPlayer;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Unlike the game, the old screen's removed() is never called.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }
}

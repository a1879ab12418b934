// Stand-in for Minecraft 1.20.1's KeyMapping (not the real game): counts the clicks of its key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private int clickCount;

    /**
     * Conflict context, input type and category are dropped here; the game keeps them.
     */
    public KeyMapping(String name, KeyConflictContext keyConflictContext, InputConstants.Type type, int keyCode,
                      String category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void click() {
        clickCount++;
    }

    @Override
    public String toString() {
        return name;
    }
}

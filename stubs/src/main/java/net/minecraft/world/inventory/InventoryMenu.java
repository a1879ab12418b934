// Stand-in for Minecraft 1.20.1's InventoryMenu (not the real game). The host's client shows the server's
// inventory itself, so there is nothing to send.
package net.minecraft.world.inventory;

public class InventoryMenu {
    public void m_150429_() {
    }
}

// Stand-in for Forge 47's KeyConflictContext (not the real Forge).
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL,
    GUI,
    IN_GAME
}

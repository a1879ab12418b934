// Stand-in for Minecraft 1.20.1's MobEffect (not the real game).
package net.minecraft.world.effect;

public class MobEffect {
    private final String id;
    private final boolean beneficial;

    public MobEffect(String id, boolean beneficial) {
        this.id = id;
        this.beneficial = beneficial;
    }

    public boolean m_19486_() {
        return beneficial;
    }

    @Override
    public String toString() {
        return id;
    }
}
